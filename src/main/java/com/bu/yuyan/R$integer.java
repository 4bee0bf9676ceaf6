/*
 * Keys of two integer resources; Resources.getInteger reads the widths.
 */
package com.bu.yuyan;

public final class R$integer {
    public static final int five_paint_width = 2131230720;
    public static final int three_paint_width = 2131230721;
}
