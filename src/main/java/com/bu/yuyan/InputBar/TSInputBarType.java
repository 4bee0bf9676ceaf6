package com.bu.yuyan.InputBar;

/**
 * The two modes that ModeToggleListener switches barType between.
 */
public enum TSInputBarType {
    eRecord,
    eText
}
