/*
 * Declares TSMessageBubble, a class with no fields, methods or behaviour of its own.
 */
package com.bu.yuyan.Common;

public class TSMessageBubble
{
}
