/*
 * Maps each options-menu resource name to its integer ID (type byte 0x0b), of the kind
 * MenuInflater.inflate takes. There are twelve entries, 0x7f0b0000 to 0x7f0b000b, in sorted name
 * order.
 */
package com.bu.yuyan;

public final class R$menu {
    public static final int login = 0x7f0b0000;
    public static final int logo = 0x7f0b0001;
    /**
     * This ID differs from layout main (0x7f030061) in its type byte.
     */
    public static final int main = 0x7f0b0002;
    public static final int menu_wall_detail_info = 0x7f0b0003;
    public static final int menu_wall_info_web = 0x7f0b0004;
    public static final int register = 0x7f0b0005;
    public static final int term_of = 0x7f0b0006;
    public static final int tsprivate_chat_history_list = 0x7f0b0007;
    public static final int tsprivate_chat_message_list = 0x7f0b0008;
    public static final int tswxuser_info_edit = 0x7f0b0009;
    public static final int welcome = 0x7f0b000a;
    public static final int wxentry = 0x7f0b000b;
}
