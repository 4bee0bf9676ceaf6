/*
 * Maps each layout resource name to the integer ID that Android lookups such as
 * LayoutInflater.inflate or Activity.setContentView take, so code can name a layout without using
 * a string. Every value follows the standard resource ID form 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x03 for this table, and a 16-bit entry index in the low half. The fields hold no mutable
 * state and need no call order. They are static final int constants, so Java copies their values
 * into every class that reads them at compile time, and a changed value only reaches callers once
 * those are compiled again.
 */
package com.bu.yuyan;

/**
 * Holds nothing but constants, so it is never instantiated or extended. The ID is only a key: the
 * view tree comes from the layout resource it names. Worked example: activity_main is 0x7f030010,
 * which splits into package 0x7f, type 0x03 and entry 0x0010, so it is the seventeenth entry,
 * counting from zero.
 */
public final class R$layout {
    /**
     * The names are listed in sorted order and the entry index rises by one per line. The
     * activity_ group therefore runs from entry 0x00 to 0x23, which is 36 IDs.
     */
    public static final int activity_base_relation = 0x7f030000;
    public static final int activity_base_user_info = 0x7f030001;
    public static final int activity_commit_map = 0x7f030002;
    public static final int activity_contact_friend_list = 0x7f030003;
    public static final int activity_create_wall = 0x7f030004;
    public static final int activity_edit_personal_information = 0x7f030005;
    public static final int activity_encounter_map = 0x7f030006;
    public static final int activity_encounters = 0x7f030007;
    public static final int activity_event_webview = 0x7f030008;
    public static final int activity_follow = 0x7f030009;
    public static final int activity_friend = 0x7f03000a;
    public static final int activity_gaodemap = 0x7f03000b;
    public static final int activity_local_stick_guest = 0x7f03000c;
    public static final int activity_local_wall = 0x7f03000d;
    public static final int activity_login = 0x7f03000e;
    public static final int activity_logo = 0x7f03000f;
    public static final int activity_main = 0x7f030010;
    public static final int activity_message_detail = 0x7f030011;
    public static final int activity_more_activities = 0x7f030012;
    public static final int activity_my_wall = 0x7f030013;
    public static final int activity_notifications = 0x7f030014;
    public static final int activity_one_km = 0x7f030015;
    public static final int activity_phone_login = 0x7f030016;
    public static final int activity_phone_register = 0x7f030017;
    public static final int activity_private_chat_message_list = 0x7f030018;
    public static final int activity_reset_password = 0x7f030019;
    public static final int activity_send_voice = 0x7f03001a;
    public static final int activity_settings = 0x7f03001b;
    public static final int activity_term_of_service = 0x7f03001c;
    public static final int activity_top_messages = 0x7f03001d;
    public static final int activity_trends = 0x7f03001e;
    public static final int activity_tsprivate_chat_history_list = 0x7f03001f;
    public static final int activity_wall_detail = 0x7f030020;
    public static final int activity_wall_detail_info = 0x7f030021;
    public static final int activity_wall_info_web = 0x7f030022;
    public static final int activity_welcome = 0x7f030023;
    /**
     * The adapter_ group follows straight on from entry 0x24 to 0x44, which is 33 IDs. An ID is
     * only a position in the sorted table, so adding or removing any layout resource that sorts
     * before a name changes that name's number. Code must refer to the field and never to a copied
     * literal.
     */
    public static final int adapter_base_user_info = 0x7f030024;
    public static final int adapter_category = 0x7f030025;
    public static final int adapter_chat_encounter = 0x7f030026;
    public static final int adapter_chat_header = 0x7f030027;
    public static final int adapter_contact_friend_cell = 0x7f030028;
    public static final int adapter_contact_user_cell = 0x7f030029;
    public static final int adapter_empty_cell = 0x7f03002a;
    public static final int adapter_encounter_empty_cell = 0x7f03002b;
    public static final int adapter_encounter_location_cell = 0x7f03002c;
    public static final int adapter_encounter_user_cell = 0x7f03002d;
    public static final int adapter_encounter_userinfo_cell = 0x7f03002e;
    public static final int adapter_group_chat_header = 0x7f03002f;
    public static final int adapter_group_contact_header = 0x7f030030;
    public static final int adapter_group_encounter_user = 0x7f030031;
    public static final int adapter_group_hot = 0x7f030032;
    public static final int adapter_list_base_user = 0x7f030033;
    public static final int adapter_list_follow = 0x7f030034;
    public static final int adapter_list_group_wall = 0x7f030035;
    public static final int adapter_list_hot = 0x7f030036;
    public static final int adapter_list_message = 0x7f030037;
    public static final int adapter_list_mp3 = 0x7f030038;
    public static final int adapter_list_nearby_filter = 0x7f030039;
    public static final int adapter_list_trends = 0x7f03003a;
    public static final int adapter_list_wall = 0x7f03003b;
    public static final int adapter_list_wall_tip = 0x7f03003c;
    public static final int adapter_local_wall = 0x7f03003d;
    public static final int adapter_message_detail_comment_cell = 0x7f03003e;
    public static final int adapter_message_detail_info_cell = 0x7f03003f;
    public static final int adapter_notification_cell = 0x7f030040;
    public static final int adapter_private_chat_history_cell = 0x7f030041;
    public static final int adapter_private_chat_message_cell = 0x7f030042;
    public static final int adapter_text_message_detail_info_cell = 0x7f030043;
    public static final int adapter_user_info_header = 0x7f030044;
    /**
     * Names with no shared prefix fall between the groups purely by sort order. Their IDs say
     * nothing about which screen or adapter uses them.
     */
    public static final int audio_bubble = 0x7f030045;
    public static final int blank_footer = 0x7f030046;
    public static final int cell_stgv = 0x7f030047;
    public static final int concern_button_layout = 0x7f030048;
    public static final int create_wall = 0x7f030049;
    public static final int download_list = 0x7f03004a;
    public static final int download_list_item = 0x7f03004b;
    public static final int empty_login_view = 0x7f03004c;
    public static final int empty_view = 0x7f03004d;
    public static final int filter_popup_window_layout = 0x7f03004e;
    public static final int fragment_chose_voice = 0x7f03004f;
    public static final int fragment_follow = 0x7f030050;
    public static final int fragment_list_category = 0x7f030051;
    public static final int fragment_mine = 0x7f030052;
    public static final int fragment_mp3 = 0x7f030053;
    public static final int fragment_nearby = 0x7f030054;
    public static final int fragment_overlook = 0x7f030055;
    public static final int fragment_recommend = 0x7f030056;
    public static final int fragment_send_text = 0x7f030057;
    public static final int fragment_send_voice = 0x7f030058;
    public static final int fragment_take_picture = 0x7f030059;
    public static final int fragment_zoom_picture = 0x7f03005a;
    public static final int hand_portrait_popup_window_layout = 0x7f03005b;
    public static final int hot_fragment_item = 0x7f03005c;
    public static final int input_bar_view = 0x7f03005d;
    public static final int layout_loading_footer = 0x7f03005e;
    public static final int light_gray_button_bg = 0x7f03005f;
    public static final int list_group_header = 0x7f030060;
    /**
     * The name main also appears in the menu table, as 0x7f0b0002. The type bytes differ (0x03
     * here, 0x0b there), so the two IDs can never be equal, and passing one where the other kind
     * is expected finds no layout.
     */
    public static final int main = 0x7f030061;
    public static final int message_detail_more_popup_window_layout = 0x7f030062;
    public static final int message_detail_report_popup_window_layout = 0x7f030063;
    public static final int nearby_header_view = 0x7f030064;
    public static final int new_mark_value_layout = 0x7f030065;
    public static final int one_km_header_view = 0x7f030066;
    public static final int overlook_header_view = 0x7f030067;
    public static final int part_voice_record_wins2 = 0x7f030068;
    public static final int post_button = 0x7f030069;
    public static final int prompt_view = 0x7f03006a;
    /**
     * The horizontal and vertical header layouts are two separate entries, 0x6b and 0x6c. Choosing
     * between them is left to the code that inflates them.
     */
    public static final int pull_to_refresh_header_horizontal = 0x7f03006b;
    public static final int pull_to_refresh_header_vertical = 0x7f03006c;
    public static final int sample_tsround_view = 0x7f03006d;
    public static final int sex_age_view = 0x7f03006e;
    public static final int show_direction_popup_window_layout = 0x7f03006f;
    public static final int show_hand_portrait_popup_window_layout = 0x7f030070;
    public static final int show_login_popup_window_layout = 0x7f030071;
    /**
     * The skyblue_ entries take six consecutive IDs, 0x72 to 0x77, only because their names sort
     * together.
     */
    public static final int skyblue_editpage = 0x7f030072;
    public static final int skyblue_editpage_at_layout = 0x7f030073;
    public static final int skyblue_editpage_inc_image_layout = 0x7f030074;
    public static final int skyblue_share_actionbar = 0x7f030075;
    public static final int skyblue_share_platform_list = 0x7f030076;
    public static final int skyblue_share_platform_list_item = 0x7f030077;
    public static final int status_bar_ongoing_event_progress_bar = 0x7f030078;
    public static final int tb_munion_aditem = 0x7f030079;
    public static final int tb_munion_adview = 0x7f03007a;
    public static final int time_layout = 0x7f03007b;
    /**
     * Entries with the umeng_ prefix are ordinary layout IDs of this package, because they share
     * the 0x7f package byte like every other field here.
     */
    public static final int umeng_common_download_notification = 0x7f03007c;
    public static final int umeng_update_dialog = 0x7f03007d;
    public static final int verify_dialog_layout = 0x7f03007e;
    public static final int wall_detail_header = 0x7f03007f;
    /**
     * This is the highest entry, 0x80 = 128, so the table holds 129 layout IDs, from 0x7f030000 to
     * 0x7f030080.
     */
    public static final int wall_edit_selection_popup_window_layout = 0x7f030080;
}
