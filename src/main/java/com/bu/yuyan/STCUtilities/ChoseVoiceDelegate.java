package com.bu.yuyan.STCUtilities;

/**
 * 点击语音输入的委托
 */
public interface ChoseVoiceDelegate {

}
