/*
 * Maps each style or theme resource name to its integer ID (type byte 0x0a).
 */
package com.bu.yuyan;

public final class R$style {
    public static final int AnimationAlpha = 0x7f0a0001;
    public static final int AnimationFade = 0x7f0a0002;
    public static final int AppTheme = 0x7f0a0003;
    public static final int DialogAnimation = 0x7f0a0004;
    public static final int RadioButton = 0x7f0a0005;
    public static final int Smile = 0x7f0a0006;
    public static final int Smile_TextView = 0x7f0a0007;
    public static final int Smile_TextView__White = 0x7f0a0008;
    /**
     * Listed last, yet it has entry 0x0000, so here the IDs do not follow name order.
     */
    public static final int Theme_Translucent = 0x7f0a0000;
}
