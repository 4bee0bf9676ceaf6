/*
 * Maps view names to integer ids that the platform's view lookup, such as findViewById, matches
 * against the ids given to views in inflated layouts. Every field is a compile-time constant, so
 * classes that read one have the number copied into their own compiled code, and a value edited
 * here reaches them only once they are rebuilt. The class keeps no state and needs no call order.
 * A lookup with an id that no view in the searched tree carries returns null rather than throwing.
 */
package com.bu.yuyan;

/**
 * Every value follows the platform's resource-id layout: the top byte 0x7f marks the application's
 * package, the next byte 0x06 is the type that all these ids share, and the low 16 bits are the
 * entry index. ListView, 0x7f060020, is therefore entry 0x20, or 32. With 0x7f on top, every value
 * stays below Integer.MAX_VALUE and so is positive.
 */
public final class R$id {
    /**
     * Spelled like the platform's list widget class but holds only an int. Its capital L puts it
     * first, because the names run in character-code order, with uppercase before underscore and
     * underscore before lowercase, while the values follow no order of their own.
     */
    public static final int ListView = 0x7f060020;
    /**
     * 0x7f06020c is the highest entry in this class, 524 (2 × 256 + 12). The lowest is disabled,
     * at entry 0.
     */
    public static final int action_settings = 0x7f06020c;
    public static final int actionbarLayout = 0x7f0601cc;
    public static final int ad_image = 0x7f0601e6;
    public static final int add_head_portrait_imageview = 0x7f060035;
    public static final int add_textview = 0x7f060010;
    public static final int add_wall_textView = 0x7f0601b1;
    public static final int address_name_textView = 0x7f06002b;
    public static final int age_textview = 0x7f0601b8;
    public static final int album_textview = 0x7f0600f1;
    public static final int animation_view = 0x7f0601af;
    public static final int appIcon = 0x7f0601e1;
    public static final int artist_textview = 0x7f0600f0;
    public static final int atDescTextView = 0x7f0601d8;
    public static final int atLayout = 0x7f0601d3;
    public static final int atTextView = 0x7f0601d7;
    public static final int audio_imageview = 0x7f060082;
    public static final int audio_textview = 0x7f06015b;
    /**
     * A base name often sits one entry below its input partner: autograph is 0x41 and
     * autograph_edittext 0x42, birthday is 0x3e and birthday_textview 0x3f, password is 0x86 and
     * password_edittext 0x87. They remain distinct ids, so a lookup with the bare name does not
     * return the input field.
     */
    public static final int autograph = 0x7f060041;
    public static final int autograph_edittext = 0x7f060042;
    public static final int award_icon = 0x7f0600fb;
    public static final int award_imageView = 0x7f060206;
    /**
     * back, backImageView, back_button, back_textview and back_view are five separate ids (0x1f,
     * 0x1db, 0x90, 0x0e, 0x47). Each one matches only the view whose layout declares that exact
     * name.
     */
    public static final int back = 0x7f06001f;
    public static final int backImageView = 0x7f0601db;
    public static final int back_button = 0x7f060090;
    public static final int back_textview = 0x7f06000e;
    public static final int back_view = 0x7f060047;
    public static final int background = 0x7f060173;
    public static final int base_info_layout = 0x7f060121;
    public static final int base_relation_listview = 0x7f060012;
    public static final int birthday = 0x7f06003e;
    public static final int birthday_textview = 0x7f06003f;
    public static final int blank_footer = 0x7f060128;
    /**
     * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop, pullUpFromBottom,
     * rotate and flip hold entries 0 to 8 in that order, the nine lowest values here, even though
     * the name order spreads them across the class.
     */
    public static final int both = 0x7f060003;
    public static final int bottom_bar_1 = 0x7f060106;
    public static final int bottom_bar_2 = 0x7f060107;
    public static final int bottom_line = 0x7f060108;
    public static final int bottom_panel = 0x7f06018c;
    public static final int btn_WXlogin = 0x7f0601ca;
    public static final int btn_camera = 0x7f060180;
    public static final int btn_cancel = 0x7f060182;
    public static final int btn_datetime_cancel = 0x7f0601f0;
    public static final int btn_datetime_sure = 0x7f0601ef;
    public static final int btn_delete_message = 0x7f060197;
    public static final int btn_edit_wall_info = 0x7f06020b;
    /**
     * Because these ids are constant expressions, btn_login and the others can serve as case
     * labels in a switch on View.getId(); a value known only at run time could not.
     */
    public static final int btn_login = 0x7f0601c9;
    public static final int btn_photo_album = 0x7f060181;
    /**
     * btn_reason_0 to btn_reason_4 hold the consecutive entries 0x198 to 0x19c, so btn_reason_0 +
     * 3 gives 0x7f06019b, which is btn_reason_3. That arithmetic holds for this group only;
     * user_icon_1 to user_icon_3 count downward.
     */
    public static final int btn_reason_0 = 0x7f060198;
    public static final int btn_reason_1 = 0x7f060199;
    public static final int btn_reason_2 = 0x7f06019a;
    public static final int btn_reason_3 = 0x7f06019b;
    public static final int btn_reason_4 = 0x7f06019c;
    public static final int btn_report = 0x7f060196;
    public static final int btn_sina_weibo = 0x7f060194;
    public static final int btn_tencent_weibo = 0x7f060195;
    public static final int btn_term_of_service = 0x7f0601cb;
    public static final int btn_wx_session = 0x7f060192;
    public static final int btn_wx_timeline = 0x7f060193;
    public static final int button = 0x7f0600b7;
    public static final int button21 = 0x7f060078;
    public static final int button22 = 0x7f060079;
    public static final int button_bg = 0x7f060124;
    public static final int camerabg_imageview = 0x7f060178;
    public static final int cancel_button = 0x7f060202;
    public static final int cancel_delete_message_button = 0x7f0600a4;
    public static final int cancel_textview = 0x7f060140;
    public static final int category_bg = 0x7f060184;
    public static final int category_imageview = 0x7f060185;
    public static final int category_listview = 0x7f06016d;
    /**
     * category_textView (0x7f0600db) and category_textview (0x7f0600b9) differ only in the case of
     * one letter, yet they are different ids. Java names are case-sensitive, so picking the wrong
     * one still compiles, and the lookup then returns another view or null.
     */
    public static final int category_textView = 0x7f0600db;
    public static final int category_textview = 0x7f0600b9;
    public static final int category_title_layout = 0x7f06016c;
    public static final int center = 0x7f0600ce;
    public static final int center1_textview = 0x7f060163;
    public static final int center2_textview = 0x7f06016a;
    public static final int change_bg = 0x7f060026;
    public static final int chat_button = 0x7f0600d4;
    public static final int chat_encounter_text = 0x7f0600be;
    public static final int chat_prompt_view = 0x7f06007f;
    public static final int chat_view = 0x7f06007d;
    public static final int check_mark_bg_imageview = 0x7f0600f4;
    public static final int check_mark_imageview = 0x7f0600f5;
    public static final int checkedImageView = 0x7f0601e0;
    public static final int city_view = 0x7f0600c9;
    /**
     * close (0x18), close_button (0xa7), close_textview (0x5a), close_web_button (0xae) and
     * closeImageView (0x1d0) are five separate ids with no shared range, and none of them stands
     * in for another.
     */
    public static final int close = 0x7f060018;
    public static final int closeImageView = 0x7f0601d0;
    public static final int close_button = 0x7f0600a7;
    public static final int close_key_board = 0x7f060153;
    public static final int close_textview = 0x7f06005a;
    public static final int close_web_button = 0x7f0600ae;
    public static final int code = 0x7f060093;
    public static final int code_textview = 0x7f06008c;
    public static final int comment_bg = 0x7f0600e9;
    public static final int comment_list_view = 0x7f060072;
    public static final int comment_num_textview = 0x7f060111;
    public static final int comment_textView = 0x7f0600ea;
    public static final int commit_textview = 0x7f060158;
    public static final int concern_button = 0x7f060207;
    public static final int concern_tip = 0x7f060126;
    public static final int contact_header_view = 0x7f0600bf;
    public static final int contact_icon_view = 0x7f0600b2;
    public static final int content_history_view = 0x7f0600c1;
    public static final int content_layout = 0x7f060063;
    public static final int content_view = 0x7f060103;
    public static final int content_view_left = 0x7f06011a;
    public static final int content_view_right = 0x7f06011d;
    public static final int create_textview = 0x7f06012c;
    public static final int create_wall_item_layout = 0x7f060165;
    public static final int create_wall_layout = 0x7f06012b;
    public static final int create_wall_textView_item = 0x7f060166;
    public static final int current_viewPager = 0x7f06019d;
    public static final int date_ordered_list = 0x7f06012e;
    public static final int date_view = 0x7f0600d5;
    public static final int day = 0x7f0601ee;
    public static final int delete_audio_textview = 0x7f06015d;
    public static final int delete_imageView = 0x7f0600ee;
    public static final int description = 0x7f0601e3;
    public static final int description_view = 0x7f0600d2;
    public static final int deselect_all = 0x7f060133;
    public static final int detail_textview = 0x7f06000f;
    public static final int detail_view = 0x7f060161;
    public static final int direction_textview = 0x7f06017a;
    public static final int disabled = 0x7f060000;
    public static final int distance_bg = 0x7f0600e4;
    public static final int distance_btn_0 = 0x7f06014e;
    public static final int distance_btn_1 = 0x7f06014f;
    public static final int distance_btn_2 = 0x7f060150;
    public static final int distance_btn_3 = 0x7f060151;
    public static final int distance_btn_4 = 0x7f060152;
    public static final int distance_group = 0x7f06014d;
    public static final int distance_layout = 0x7f0600e3;
    /**
     * distance_textView at 0xe6 and distance_textview at 0x14c are another pair told apart only by
     * case.
     */
    public static final int distance_textView = 0x7f0600e6;
    public static final int distance_textview = 0x7f06014c;
    public static final int divider = 0x7f0601d1;
    public static final int dot = 0x7f0600c5;
    /**
     * date_ordered_list at 0x12e through size_text at 0x13a form one unbroken run of thirteen. It
     * covers the two ordered lists, empty, the three selection ids, the four download_ ids,
     * last_modified_date, status_text and size_text.
     */
    public static final int download_checkbox = 0x7f060134;
    public static final int download_icon = 0x7f060135;
    public static final int download_progress = 0x7f060137;
    public static final int download_title = 0x7f060136;
    public static final int drag_imageview = 0x7f06017e;
    public static final int duration_label = 0x7f060127;
    public static final int edit_button = 0x7f0600a5;
    public static final int edit_textview = 0x7f0601ba;
    public static final int eight_textview = 0x7f0601c3;
    public static final int empty = 0x7f060130;
    public static final int empty_login_view = 0x7f060080;
    public static final int encounter_bg_imageView = 0x7f0600cd;
    public static final int encounter_count_view = 0x7f0600cc;
    public static final int encounter_header_view = 0x7f06005e;
    public static final int encounter_listview = 0x7f060048;
    public static final int encounter_tag = 0x7f0600cb;
    public static final int eventinfo_title_layout = 0x7f060049;
    public static final int experttype_view = 0x7f0600b5;
    public static final int extrainfo_view = 0x7f0600b6;
    public static final int fans_num_textview = 0x7f060125;
    public static final int favourate_tip = 0x7f060208;
    public static final int feedback_tip = 0x7f060092;
    public static final int female_button = 0x7f06003c;
    public static final int filter_button = 0x7f0600f2;
    public static final int filter_text_view = 0x7f0600f3;
    public static final int finish_button = 0x7f060019;
    public static final int five_textview = 0x7f0601c0;
    public static final int fl_inner = 0x7f0601b2;
    public static final int flip = 0x7f060008;
    public static final int follow_back = 0x7f06004c;
    public static final int follow_button = 0x7f0600d3;
    /**
     * follow_textView and follow_num_textView (0xf7, 0xf8) are not follow_textview and
     * follow_num_textview (0xfe, 0xff). The camel-case four, including the tieer_ pair at 0xf9 and
     * 0xfa, form one run, and the lowercase four form another at 0xfe to 0x101.
     */
    public static final int follow_num_textView = 0x7f0600f8;
    public static final int follow_num_textview = 0x7f0600ff;
    public static final int follow_relativeLayout = 0x7f060068;
    public static final int follow_sinaweibo = 0x7f06004d;
    public static final int follow_textView = 0x7f0600f7;
    public static final int follow_textview = 0x7f0600fe;
    public static final int follow_title_layout = 0x7f06004b;
    public static final int follow_top = 0x7f060069;
    public static final int follow_website = 0x7f06004e;
    public static final int forget_password_textview = 0x7f060088;
    public static final int four_textview = 0x7f0601bf;
    public static final int friend_add = 0x7f060056;
    public static final int friend_back = 0x7f060050;
    public static final int friend_contact = 0x7f060057;
    public static final int friend_id = 0x7f060054;
    public static final int friend_idinput = 0x7f060055;
    public static final int friend_myid = 0x7f060052;
    public static final int friend_pengyouquan = 0x7f060059;
    public static final int friend_title_layout = 0x7f06004f;
    public static final int friend_weixin = 0x7f060058;
    public static final int friends_tieer_layout = 0x7f06015f;
    public static final int gray_bg = 0x7f060188;
    /**
     * gridView, grid_view and gridview are three ids, entries 0x1dd, 0x14 and 0x09. Only the
     * spelling that a layout gives a view will find it.
     */
    public static final int gridView = 0x7f0601dd;
    public static final int grid_view = 0x7f060014;
    public static final int gridview = 0x7f060009;
    public static final int group_textview = 0x7f0600e2;
    public static final int hScrollView = 0x7f0601d5;
    public static final int head_portrait_imageview = 0x7f060034;
    public static final int hide_key_board_button = 0x7f060186;
    public static final int history_icon_view = 0x7f060116;
    public static final int horizontal_layout = 0x7f060191;
    public static final int hot_scrollview = 0x7f06015e;
    public static final int icon_view = 0x7f060102;
    public static final int imageRemoveBtn = 0x7f0601da;
    public static final int imageView = 0x7f0601d9;
    public static final int imagesLinearLayout = 0x7f0601d6;
    public static final int img_content = 0x7f060129;
    public static final int index_view = 0x7f0600c7;
    public static final int indicator = 0x7f0600b1;
    public static final int info_edit = 0x7f06002f;
    public static final int info_imageView = 0x7f060205;
    public static final int info_layout = 0x7f06010d;
    /**
     * info_textView (0x1b0) and info_textview (0xac) are distinct ids despite sharing every
     * letter.
     */
    public static final int info_textView = 0x7f0601b0;
    public static final int info_textview = 0x7f0600ac;
    public static final int info_tip = 0x7f0600ab;
    public static final int input_view = 0x7f060074;
    public static final int iv_record = 0x7f0601a6;
    public static final int last_modified_date = 0x7f060138;
    public static final int layoutA = 0x7f060118;
    public static final int layoutB = 0x7f06011c;
    public static final int layout_record = 0x7f0601a4;
    public static final int left_icon_view = 0x7f060119;
    public static final int level_textview = 0x7f0600a8;
    public static final int light_gray_bg_view = 0x7f060155;
    public static final int like_bg = 0x7f0600eb;
    public static final int like_button = 0x7f060110;
    public static final int like_icon = 0x7f0600ec;
    public static final int like_imageview = 0x7f0600dd;
    public static final int like_num_textview = 0x7f0600de;
    public static final int like_textView = 0x7f0600ed;
    /**
     * line1 to line5 do not rise with their digit (0x53, 0x38, 0x3d, 0x40, 0x43), so line1 + 1 is
     * 0x54, which is friend_id, not line2.
     */
    public static final int line1 = 0x7f060053;
    public static final int line2 = 0x7f060038;
    public static final int line3 = 0x7f06003d;
    public static final int line4 = 0x7f060040;
    public static final int line5 = 0x7f060043;
    public static final int line_view = 0x7f0600dc;
    public static final int listen_in_num_textview = 0x7f06010a;
    public static final int loading = 0x7f0601ea;
    public static final int local_layout = 0x7f0601a0;
    public static final int local_stick_guest_listView = 0x7f06005c;
    public static final int local_tieer_listView = 0x7f060081;
    public static final int local_wall_listview = 0x7f06005d;
    public static final int location_button = 0x7f06010f;
    public static final int location_icon = 0x7f0600e5;
    public static final int location_layout = 0x7f06010e;
    public static final int location_textview = 0x7f0601bb;
    public static final int location_view = 0x7f0600c8;
    public static final int login_bg = 0x7f0601c5;
    public static final int login_button = 0x7f060046;
    public static final int login_select = 0x7f0601c8;
    public static final int login_sheet_bg = 0x7f0601c6;
    public static final int login_tip = 0x7f060045;
    public static final int login_title = 0x7f0601c7;
    public static final int login_title_layout = 0x7f060083;
    public static final int logoImageView = 0x7f0601de;
    public static final int logo_text = 0x7f060062;
    public static final int logo_view = 0x7f060061;
    public static final int lower_line_view = 0x7f0600c4;
    public static final int mainRelLayout = 0x7f0601cd;
    public static final int main_layout = 0x7f060096;
    public static final int main_textview = 0x7f0600b0;
    public static final int male_button = 0x7f06003b;
    public static final int manualOnly = 0x7f060004;
    /**
     * map (0x17), map_view (0x28), map_layout (0x209) and wall_map (0x27) are four different ids,
     * each tied to its own exact name.
     */
    public static final int map = 0x7f060017;
    public static final int map_center = 0x7f06002a;
    public static final int map_layout = 0x7f060209;
    public static final int map_view = 0x7f060028;
    public static final int mark_textview = 0x7f0600cf;
    public static final int message = 0x7f060201;
    public static final int message_photo_view = 0x7f0600c6;
    public static final int message_view = 0x7f060114;
    public static final int mine_relativeLayout = 0x7f06006d;
    public static final int mine_top = 0x7f06006e;
    public static final int month = 0x7f0601ed;
    public static final int more_listview = 0x7f060075;
    public static final int more_view = 0x7f06005f;
    public static final int more_wall_layout = 0x7f06019e;
    public static final int mp3_listview = 0x7f06016f;
    public static final int mp3_title_layout = 0x7f06016e;
    public static final int music_name_textview = 0x7f0600ef;
    public static final int music_textview = 0x7f06015c;
    public static final int my_follow_textview = 0x7f060169;
    public static final int my_follow_wall_gridview = 0x7f06016b;
    public static final int my_follow_wall_layout = 0x7f060168;
    public static final int my_follow_wall_textview = 0x7f060167;
    /**
     * my_wall_textview at 0x162 through my_follow_wall_gridview at 0x16b is an unbroken run of
     * ten. It interleaves center1_textview (0x163) and center2_textview (0x16a) with the wall ids.
     */
    public static final int my_wall_gridview = 0x7f060164;
    public static final int my_wall_listview = 0x7f060076;
    public static final int my_wall_textview = 0x7f060162;
    public static final int nameTextView = 0x7f0601df;
    public static final int name_edit = 0x7f06002d;
    public static final int name_textview = 0x7f0600aa;
    public static final int name_tip = 0x7f0600a9;
    public static final int nav_title_view = 0x7f06008f;
    public static final int nearby_relativeLayout = 0x7f060064;
    public static final int nearby_scrollView = 0x7f060170;
    public static final int nearby_top = 0x7f060065;
    public static final int new_count = 0x7f060117;
    public static final int new_mark = 0x7f060112;
    public static final int new_tieer_num_textView = 0x7f0600e1;
    public static final int new_tieer_textView = 0x7f0600e0;
    public static final int next_button = 0x7f060044;
    public static final int nickname_view = 0x7f0600d1;
    public static final int nine_textview = 0x7f0601c4;
    public static final int no_textview = 0x7f0601b9;
    public static final int notif_new = 0x7f06006c;
    public static final int notif_prompt_view = 0x7f06007c;
    public static final int notif_view = 0x7f06007a;
    public static final int notification_listview = 0x7f06007b;
    public static final int notification_relativeLayout = 0x7f06006a;
    public static final int notification_textView = 0x7f06006b;
    public static final int okImageView = 0x7f0601dc;
    public static final int ok_button = 0x7f060203;
    public static final int one_km_icon = 0x7f06019f;
    public static final int one_km_line = 0x7f0600bc;
    /**
     * one_textview to nine_textview are consecutive, 0x1bc to 0x1c4, so the n-th is one_textview +
     * n - 1; for nine that is 0x7f0601bc + 8 = 0x7f0601c4. no_textview, at 0x1b9, is not part of
     * that run.
     */
    public static final int one_textview = 0x7f0601bc;
    public static final int overlook_listView = 0x7f060171;
    public static final int overlook_relativeLayout = 0x7f060066;
    public static final int overlook_tip = 0x7f06006f;
    public static final int overlook_top = 0x7f060067;
    public static final int pager_layout = 0x7f060160;
    public static final int password = 0x7f060086;
    public static final int password_edittext = 0x7f060087;
    public static final int paused_text = 0x7f0601e5;
    public static final int phone_number = 0x7f060084;
    public static final int phone_number_edittext = 0x7f060085;
    public static final int photo_album_textview = 0x7f06017b;
    public static final int photo_edit_tip = 0x7f060123;
    public static final int photo_view = 0x7f0600d0;
    public static final int picture_bg = 0x7f060120;
    /**
     * picture_imageView (0xb8) and picture_imageview (0xd9) again differ only by case and name
     * different views.
     */
    public static final int picture_imageView = 0x7f0600b8;
    public static final int picture_imageview = 0x7f0600d9;
    public static final int picture_layout = 0x7f060174;
    public static final int pie = 0x7f060183;
    public static final int pin_view = 0x7f06013d;
    public static final int play_bar_bg = 0x7f06010b;
    public static final int play_bg = 0x7f06015a;
    public static final int play_button = 0x7f06010c;
    public static final int play_imageview = 0x7f0600da;
    public static final int playbar_view = 0x7f0600e8;
    public static final int pop_layout = 0x7f06013f;
    public static final int post_button = 0x7f0601ae;
    public static final int post_tip = 0x7f0601aa;
    public static final int post_tip_bg = 0x7f0601ab;
    public static final int post_tip_close = 0x7f0601ac;
    public static final int post_tip_text = 0x7f0601ad;
    /**
     * privateChatHistoryListView (0x7e) sits between chat_view (0x7d) and chat_prompt_view (0x7f),
     * while private_chat_message_list_view is 0x91. The two naming styles do not mark separate
     * ranges.
     */
    public static final int privateChatHistoryListView = 0x7f06007e;
    public static final int private_chat_message_list_view = 0x7f060091;
    public static final int progress_bar = 0x7f0601e4;
    public static final int progress_circle = 0x7f0600e7;
    public static final int progress_frame = 0x7f0601e8;
    public static final int progress_text = 0x7f0601e2;
    public static final int promoter_frame = 0x7f0601e7;
    public static final int prompt_view = 0x7f060013;
    public static final int pullDownFromTop = 0x7f060005;
    public static final int pullFromEnd = 0x7f060002;
    public static final int pullFromStart = 0x7f060001;
    public static final int pullUpFromBottom = 0x7f060006;
    /**
     * pull_to_refresh_image and pull_to_refresh_progress take 0x1b3 and 0x1b4.
     * pull_to_refresh_sub_text is listed before pull_to_refresh_text yet holds the higher entry,
     * 0x1b6 against 0x1b5, because the listing follows names and not values.
     */
    public static final int pull_to_refresh_image = 0x7f0601b3;
    public static final int pull_to_refresh_progress = 0x7f0601b4;
    public static final int pull_to_refresh_sub_text = 0x7f0601b6;
    public static final int pull_to_refresh_text = 0x7f0601b5;
    public static final int radius_imageview = 0x7f06020a;
    public static final int recommend_icon = 0x7f0600bb;
    public static final int recommend_listview = 0x7f060172;
    public static final int record_button = 0x7f06018b;
    public static final int register_button = 0x7f06008e;
    public static final int register_title_layout = 0x7f060032;
    /**
     * relativeLayout (0x15) and relativeLayout1 (0x1a8) are unrelated entries; the trailing digit
     * says nothing about the value.
     */
    public static final int relativeLayout = 0x7f060015;
    public static final int relativeLayout1 = 0x7f0601a8;
    public static final int reply_button = 0x7f060104;
    public static final int reset_button = 0x7f060095;
    public static final int right_icon_view = 0x7f06011f;
    public static final int rotate = 0x7f060007;
    public static final int round_bg = 0x7f060051;
    public static final int screen_shot = 0x7f060175;
    public static final int scrollview = 0x7f06000a;
    public static final int second = 0x7f060159;
    public static final int segmented = 0x7f060077;
    public static final int selection_delete = 0x7f060132;
    public static final int selection_menu = 0x7f060131;
    public static final int selection_textview = 0x7f0600ba;
    public static final int send_button = 0x7f06018a;
    public static final int send_textView = 0x7f06017c;
    public static final int setting_textview = 0x7f060016;
    /**
     * The settings_ ids fill the unbroken run 0x97 to 0xa2 in this order: title layout, back,
     * contacts, follow, earphone, earphone checkbox, version, version number, cleanup, feedback,
     * logout and term. That order differs from the alphabetical one in which they are listed here.
     */
    public static final int settings_back = 0x7f060098;
    public static final int settings_cleanup = 0x7f06009f;
    public static final int settings_contacts = 0x7f060099;
    public static final int settings_earphone = 0x7f06009b;
    public static final int settings_earphone_checkbox = 0x7f06009c;
    public static final int settings_feedback = 0x7f0600a0;
    public static final int settings_follow = 0x7f06009a;
    public static final int settings_logout = 0x7f0600a1;
    public static final int settings_term = 0x7f0600a2;
    public static final int settings_title_layout = 0x7f060097;
    public static final int settings_version = 0x7f06009d;
    public static final int settings_version_num = 0x7f06009e;
    public static final int seven_textview = 0x7f0601c2;
    public static final int sex = 0x7f060039;
    public static final int sex_age_layout = 0x7f0601b7;
    public static final int sex_age_view = 0x7f0600b4;
    public static final int sex_btn_0 = 0x7f060149;
    public static final int sex_btn_1 = 0x7f06014a;
    public static final int sex_btn_2 = 0x7f06014b;
    public static final int sex_group = 0x7f060148;
    /**
     * sex_radiogroup (0x3a), with male_button and female_button right after it at 0x3b and 0x3c,
     * is separate from sex_group (0x148); the two never share an id.
     */
    public static final int sex_radiogroup = 0x7f06003a;
    public static final int sex_textview = 0x7f060147;
    public static final int share_bar = 0x7f06001a;
    public static final int share_pengyouquan = 0x7f06001c;
    public static final int share_sina = 0x7f06001d;
    public static final int share_tencent = 0x7f06001e;
    public static final int share_textview = 0x7f060073;
    public static final int share_weixin = 0x7f06001b;
    public static final int show_download_list_button = 0x7f060190;
    public static final int show_password = 0x7f060089;
    public static final int six_textview = 0x7f0601c1;
    public static final int size_ordered_list = 0x7f06012f;
    public static final int size_text = 0x7f06013a;
    /**
     * sort_textview at 0x142 through distance_btn_4 at 0x152 form one unbroken run. It holds
     * sort_group and its three buttons, sex_textview, sex_group and its three buttons, then
     * distance_textview, distance_group and its five buttons. Each group id sits just below its
     * first button, for example sex_group at 0x148 and sex_btn_0 at 0x149.
     */
    public static final int sort_btn_0 = 0x7f060144;
    public static final int sort_btn_1 = 0x7f060145;
    public static final int sort_btn_2 = 0x7f060146;
    public static final int sort_group = 0x7f060143;
    public static final int sort_textview = 0x7f060142;
    public static final int spare_textview = 0x7f06012d;
    public static final int start_download_button = 0x7f06018f;
    public static final int status_msg = 0x7f0601e9;
    public static final int status_text = 0x7f060139;
    public static final int stgv = 0x7f06000b;
    public static final int sure_textview = 0x7f060141;
    public static final int switch_button = 0x7f060189;
    public static final int take_picture_layout = 0x7f060176;
    public static final int take_picture_surfaceview = 0x7f060177;
    public static final int take_picture_textview = 0x7f060179;
    public static final int talk_button = 0x7f060122;
    /**
     * The camel-case names from actionbarLayout at 0x1cc to checkedImageView at 0x1e0 fill one
     * unbroken run. The only snake-case entry inside it is divider, at 0x1d1.
     */
    public static final int textCounterTextView = 0x7f0601d4;
    public static final int textEditText = 0x7f0601d2;
    /**
     * textView (0xc0) and text_view (0x13e) are different ids; the underscore alone separates
     * them.
     */
    public static final int textView = 0x7f0600c0;
    public static final int text_field = 0x7f06018d;
    public static final int text_input_view = 0x7f060156;
    public static final int text_tip = 0x7f06013c;
    public static final int text_view = 0x7f06013e;
    public static final int three_textview = 0x7f0601be;
    public static final int tieer_num_textView = 0x7f0600fa;
    public static final int tieer_num_textview = 0x7f060101;
    public static final int tieer_textView = 0x7f0600f9;
    public static final int tieer_textview = 0x7f060100;
    public static final int timePicker1 = 0x7f0601eb;
    public static final int time_activity_bg_imageview = 0x7f0600d6;
    public static final int time_bg_imageview = 0x7f0600d7;
    public static final int time_textView = 0x7f0600d8;
    public static final int time_view = 0x7f0600ca;
    public static final int tip_bg = 0x7f060070;
    public static final int tip_close = 0x7f060071;
    public static final int tip_view = 0x7f0600c2;
    public static final int title = 0x7f06004a;
    public static final int titleEditText = 0x7f0601cf;
    public static final int titleLayout = 0x7f0601ce;
    public static final int title_bar = 0x7f060021;
    /**
     * An id names a view only within the tree being searched. One constant such as title_layout
     * may therefore be set on views in several layouts, and each lookup returns the match inside
     * the hierarchy it is called on.
     */
    public static final int title_layout = 0x7f06000d;
    public static final int title_line = 0x7f060011;
    public static final int title_textview = 0x7f06005b;
    public static final int title_view = 0x7f0600bd;
    public static final int top_image = 0x7f06013b;
    public static final int tv_info = 0x7f06012a;
    public static final int tv_voice_times = 0x7f0601a5;
    public static final int tv_voice_tips = 0x7f0601a7;
    public static final int two_textview = 0x7f0601bd;
    public static final int type_view = 0x7f060113;
    /**
     * The umeng_common_ and umeng_update_ ids fill the unbroken range 0x1f1 to 0x200, sixteen
     * entries. They work like every other field here and find only views whose layouts use these
     * exact names.
     */
    public static final int umeng_common_icon_view = 0x7f0601f1;
    public static final int umeng_common_notification = 0x7f0601f5;
    public static final int umeng_common_notification_controller = 0x7f0601f2;
    public static final int umeng_common_progress_bar = 0x7f0601f8;
    public static final int umeng_common_progress_text = 0x7f0601f7;
    public static final int umeng_common_rich_notification_cancel = 0x7f0601f4;
    public static final int umeng_common_rich_notification_continue = 0x7f0601f3;
    public static final int umeng_common_title = 0x7f0601f6;
    public static final int umeng_update_content = 0x7f0601fc;
    public static final int umeng_update_frame = 0x7f0601f9;
    public static final int umeng_update_id_cancel = 0x7f0601ff;
    public static final int umeng_update_id_check = 0x7f0601fd;
    public static final int umeng_update_id_close = 0x7f0601fb;
    public static final int umeng_update_id_ignore = 0x7f060200;
    public static final int umeng_update_id_ok = 0x7f0601fe;
    public static final int umeng_update_wifi_indicator = 0x7f0601fa;
    public static final int upper_line_view = 0x7f0600c3;
    public static final int url_input_edittext = 0x7f06018e;
    /**
     * user_icon_1 to user_icon_3 count down (0x1a3, 0x1a2, 0x1a1), so user_icon_1 + 1 is
     * 0x7f0601a4, which is layout_record, not user_icon_2. Each one is reached only by its own
     * name.
     */
    public static final int user_icon_1 = 0x7f0601a3;
    public static final int user_icon_2 = 0x7f0601a2;
    public static final int user_icon_3 = 0x7f0601a1;
    public static final int user_info_bar = 0x7f060109;
    public static final int userinfoedit_bg = 0x7f060033;
    public static final int username = 0x7f060036;
    public static final int username_edittext = 0x7f060037;
    public static final int username_view = 0x7f0600b3;
    /**
     * verification_button (0x8d), verification_code (0x8a), verification_code_button (0x94) and
     * verification_code_edittext (0x8b) are four distinct ids, and the two button ids are not
     * interchangeable.
     */
    public static final int verification_button = 0x7f06008d;
    public static final int verification_code = 0x7f06008a;
    public static final int verification_code_button = 0x7f060094;
    public static final int verification_code_edittext = 0x7f06008b;
    public static final int viewpage = 0x7f0600af;
    public static final int voice_bubble = 0x7f060105;
    public static final int voice_bubble_left = 0x7f06011b;
    public static final int voice_bubble_right = 0x7f06011e;
    public static final int voice_record_layout_wins = 0x7f060187;
    public static final int voice_record_time = 0x7f0601a9;
    public static final int voice_view = 0x7f060154;
    /**
     * wall_back at 0x22 begins an unbroken run up to wall_map_tip at 0x31. The run also takes in
     * ids without the wall_ prefix, such as change_bg 0x26, map_view 0x28, map_center 0x2a,
     * name_edit 0x2d and info_edit 0x2f, so prefix and value range do not line up.
     */
    public static final int wall_back = 0x7f060022;
    public static final int wall_bg = 0x7f060025;
    /**
     * wall_bg_imageView (0x60) and wall_bg_imageview (0xfd), like wall_name_textView (0xdf) and
     * wall_name_textview (0xfc) below, are case-only pairs that point at different views.
     */
    public static final int wall_bg_imageView = 0x7f060060;
    public static final int wall_bg_imageview = 0x7f0600fd;
    public static final int wall_bg_relativeLayout = 0x7f060204;
    public static final int wall_confirm = 0x7f060023;
    public static final int wall_delete = 0x7f060030;
    public static final int wall_gridview = 0x7f0600a3;
    public static final int wall_img = 0x7f060115;
    public static final int wall_info_label = 0x7f06002e;
    public static final int wall_info_textView = 0x7f0600f6;
    public static final int wall_layout = 0x7f060024;
    public static final int wall_listView = 0x7f0600a6;
    public static final int wall_map = 0x7f060027;
    public static final int wall_map_tip = 0x7f060031;
    public static final int wall_name_label = 0x7f06002c;
    public static final int wall_name_textView = 0x7f0600df;
    public static final int wall_name_textview = 0x7f0600fc;
    public static final int wall_round_area = 0x7f060029;
    /**
     * web_view (0xad) and webview (0x0c) are separate ids, so only the one a layout declares will
     * find its web view.
     */
    public static final int web_view = 0x7f0600ad;
    public static final int webview = 0x7f06000c;
    public static final int word_tip_textview = 0x7f060157;
    /**
     * year, month and day sit at 0x1ec, 0x1ed and 0x1ee, between timePicker1 at 0x1eb and
     * btn_datetime_sure at 0x1ef, with btn_datetime_cancel at 0x1f0, even though the name order
     * scatters them through the list.
     */
    public static final int year = 0x7f0601ec;
    public static final int zoom_imageview = 0x7f06017f;
    public static final int zoom_picture_layout = 0x7f06017d;
}
