/*
 * Maps each string resource name to the integer ID that Android lookups such as Context.getString
 * or Resources.getString take. The lookup returns the text for the current configuration, such as
 * the locale. Every value has package byte 0x7f and type byte 0x09, with the entry index in the
 * low 16 bits. The fields are static final int constants with no state and no required call order.
 * Because Java copies these values into the calling classes at compile time, a change here reaches
 * those classes only when they are compiled again.
 */
package com.bu.yuyan;

/**
 * Holds constants only and is never instantiated. A field is a key into the string table and not
 * the text itself, so code that needs the characters must resolve the ID through a Context or
 * Resources object.
 */
public final class R$string {
    /**
     * The entries are sorted by plain character code, in which upper-case letters come before
     * lower-case ones. The UM-prefixed names therefore take the first IDs, 0x00 to 0x0d, ahead of
     * every lower-case name.
     */
    public static final int UMAppUpdate = 0x7f090000;
    public static final int UMBreak_Network = 0x7f090001;
    public static final int UMDialog_InstallAPK = 0x7f090002;
    public static final int UMGprsCondition = 0x7f090003;
    public static final int UMIgnore = 0x7f090004;
    public static final int UMNewVersion = 0x7f090005;
    public static final int UMNotNow = 0x7f090006;
    public static final int UMTargetSize = 0x7f090007;
    public static final int UMToast_IsUpdating = 0x7f090008;
    public static final int UMUpdateCheck = 0x7f090009;
    public static final int UMUpdateContent = 0x7f09000a;
    public static final int UMUpdateNow = 0x7f09000b;
    public static final int UMUpdateSize = 0x7f09000c;
    public static final int UMUpdateTitle = 0x7f09000d;
    /**
     * Sorting continues without a gap after the upper-case block. UMUpdateTitle is 0x0d and
     * action_settings is 0x0e.
     */
    public static final int action_settings = 0x7f09000e;
    public static final int add = 0x7f09000f;
    public static final int add_friend = 0x7f090010;
    public static final int add_icon = 0x7f090011;
    public static final int add_invite_friend = 0x7f090012;
    public static final int add_wall = 0x7f090013;
    public static final int address = 0x7f090014;
    public static final int address_friend = 0x7f090015;
    public static final int all = 0x7f090016;
    /**
     * Like every entry, this is only a position in the sorted table. Adding a string whose name
     * sorts before app_name moves this value up by one, so only the field name should be relied
     * on.
     */
    public static final int app_name = 0x7f090017;
    public static final int arrrecommend = 0x7f090018;
    public static final int autograph = 0x7f090019;
    public static final int autograph_hint = 0x7f09001a;
    public static final int baidutieba = 0x7f09001b;
    public static final int baidutieba_client_inavailable = 0x7f09001c;
    public static final int birthday = 0x7f09001d;
    public static final int birthday_hint = 0x7f09001e;
    public static final int bluetooth = 0x7f09001f;
    public static final int boys = 0x7f090020;
    public static final int button_cancel_download = 0x7f090021;
    public static final int button_queue_for_wifi = 0x7f090022;
    public static final int button_start_now = 0x7f090023;
    public static final int cancel = 0x7f090024;
    public static final int cancel_running_download = 0x7f090025;
    public static final int casual = 0x7f090026;
    public static final int chose_category = 0x7f090027;
    public static final int chose_music = 0x7f090028;
    public static final int chose_picture = 0x7f090029;
    public static final int city = 0x7f09002a;
    public static final int clear_cache = 0x7f09002b;
    public static final int commit = 0x7f09002c;
    public static final int cue = 0x7f09002d;
    public static final int current_version = 0x7f09002e;
    public static final int delete_download = 0x7f09002f;
    public static final int deselect_all = 0x7f090030;
    public static final int details_introduction = 0x7f090031;
    /**
     * The dialog_ entries are adjacent (0x32 to 0x3d) only because their names sort together. The
     * ID numbers carry no grouping of their own.
     */
    public static final int dialog_cannot_resume = 0x7f090032;
    public static final int dialog_failed_body = 0x7f090033;
    public static final int dialog_file_already_exists = 0x7f090034;
    public static final int dialog_file_missing_body = 0x7f090035;
    public static final int dialog_insufficient_space_on_cache = 0x7f090036;
    public static final int dialog_insufficient_space_on_external = 0x7f090037;
    public static final int dialog_media_not_found = 0x7f090038;
    public static final int dialog_paused_body = 0x7f090039;
    public static final int dialog_queued_body = 0x7f09003a;
    public static final int dialog_running_body = 0x7f09003b;
    public static final int dialog_title_not_available = 0x7f09003c;
    public static final int dialog_title_queued_body = 0x7f09003d;
    public static final int direction = 0x7f09003e;
    public static final int distance = 0x7f09003f;
    public static final int done = 0x7f090040;
    public static final int douban = 0x7f090041;
    public static final int download_error = 0x7f090042;
    public static final int download_menu_sort_by_date = 0x7f090043;
    public static final int download_menu_sort_by_size = 0x7f090044;
    public static final int download_no_application_title = 0x7f090045;
    public static final int download_paused = 0x7f090046;
    public static final int download_queued = 0x7f090047;
    public static final int download_running = 0x7f090048;
    public static final int download_success = 0x7f090049;
    public static final int download_title = 0x7f09004a;
    public static final int download_unknown_title = 0x7f09004b;
    public static final int dropbox = 0x7f09004c;
    public static final int edit_personal_information = 0x7f09004d;
    public static final int email = 0x7f09004e;
    public static final int evernote = 0x7f09004f;
    public static final int exciting_activities = 0x7f090050;
    public static final int facebook = 0x7f090051;
    public static final int facebookmessenger = 0x7f090052;
    public static final int feedback = 0x7f090053;
    public static final int female = 0x7f090054;
    public static final int fifty_kilometers = 0x7f090055;
    public static final int filter = 0x7f090056;
    public static final int finish = 0x7f090057;
    public static final int five_kilometers = 0x7f090058;
    public static final int flash_auto = 0x7f090059;
    public static final int flash_off = 0x7f09005a;
    public static final int flash_on = 0x7f09005b;
    public static final int flickr = 0x7f09005c;
    public static final int follow = 0x7f09005d;
    public static final int follow_us = 0x7f09005e;
    public static final int follow_website = 0x7f09005f;
    public static final int forget_password = 0x7f090060;
    public static final int foursquare = 0x7f090061;
    public static final int friends_tieer = 0x7f090062;
    public static final int fujin = 0x7f090063;
    public static final int girls = 0x7f090064;
    public static final int google_plus_client_inavailable = 0x7f090065;
    public static final int googleplus = 0x7f090066;
    public static final int hello_blank_fragment = 0x7f090067;
    public static final int hello_world = 0x7f090068;
    public static final int history_talk = 0x7f090069;
    public static final int hot = 0x7f09006a;
    /**
     * Names are used exactly as declared. The resource compiler derives field names from resource
     * names, so renaming a field means renaming the resource it comes from.
     */
    public static final int infinite = 0x7f09006b;
    public static final int input_yuyan = 0x7f09006c;
    public static final int instagram = 0x7f09006d;
    public static final int instagram_client_inavailable = 0x7f09006e;
    public static final int instapager_email_or_password_incorrect = 0x7f09006f;
    public static final int instapager_login_html = 0x7f090070;
    public static final int instapaper = 0x7f090071;
    public static final int instapaper_email = 0x7f090072;
    public static final int instapaper_login = 0x7f090073;
    public static final int instapaper_logining = 0x7f090074;
    public static final int instapaper_pwd = 0x7f090075;
    public static final int kaixin = 0x7f090076;
    public static final int kakaostory = 0x7f090077;
    public static final int kakaostory_client_inavailable = 0x7f090078;
    public static final int kakaotalk = 0x7f090079;
    public static final int kakaotalk_client_inavailable = 0x7f09007a;
    public static final int keep_queued_download = 0x7f09007b;
    public static final int line = 0x7f09007c;
    public static final int line_client_inavailable = 0x7f09007d;
    public static final int linkedin = 0x7f09007e;
    public static final int list_friends = 0x7f09007f;
    public static final int local_tieer = 0x7f090080;
    public static final int log_off = 0x7f090081;
    public static final int login = 0x7f090082;
    public static final int login_select = 0x7f090083;
    public static final int login_tieer = 0x7f090084;
    public static final int login_tip = 0x7f090085;
    public static final int main_textview = 0x7f090086;
    public static final int male = 0x7f090087;
    public static final int message_detail = 0x7f090088;
    public static final int mine = 0x7f090089;
    public static final int mingdao = 0x7f09008a;
    public static final int mingdao_share_content = 0x7f09008b;
    public static final int missing_title = 0x7f09008c;
    public static final int more_exciting = 0x7f09008d;
    public static final int mp3_list = 0x7f09008e;
    public static final int multi_share = 0x7f09008f;
    public static final int my_yuyan = 0x7f090090;
    public static final int nearby = 0x7f090091;
    public static final int neteasemicroblog = 0x7f090092;
    public static final int new_password = 0x7f090093;
    public static final int new_tieer = 0x7f090094;
    public static final int next = 0x7f090095;
    public static final int nickname = 0x7f090096;
    public static final int no_downloads = 0x7f090097;
    public static final int notification = 0x7f090098;
    public static final int notification_download_complete = 0x7f090099;
    public static final int notification_download_failed = 0x7f09009a;
    public static final int notification_filename_extras = 0x7f09009b;
    public static final int notification_filename_separator = 0x7f09009c;
    public static final int notification_need_wifi_for_size = 0x7f09009d;
    public static final int one_kilometer = 0x7f09009e;
    public static final int one_km_tieer = 0x7f09009f;
    public static final int one_km_tieer_tip = 0x7f0900a0;
    public static final int overlook = 0x7f0900a1;
    public static final int password = 0x7f0900a2;
    public static final int password_hint = 0x7f0900a3;
    public static final int pause_download = 0x7f0900a4;
    /**
     * All five permdesc_ entries (0xa5 to 0xa9) sort before all five permlab_ entries (0xaa to
     * 0xae). Names with the same suffix therefore happen to sit five apart, for example
     * permdesc_downloadManager 0x7f0900a8 and permlab_downloadManager 0x7f0900ad. That gap comes
     * from the current sort order and breaks as soon as a string is added between them.
     */
    public static final int permdesc_accessAllDownloads = 0x7f0900a5;
    public static final int permdesc_downloadCacheNonPurgeable = 0x7f0900a6;
    public static final int permdesc_downloadCompletedIntent = 0x7f0900a7;
    public static final int permdesc_downloadManager = 0x7f0900a8;
    public static final int permdesc_downloadManagerAdvanced = 0x7f0900a9;
    public static final int permlab_accessAllDownloads = 0x7f0900aa;
    public static final int permlab_downloadCacheNonPurgeable = 0x7f0900ab;
    public static final int permlab_downloadCompletedIntent = 0x7f0900ac;
    public static final int permlab_downloadManager = 0x7f0900ad;
    public static final int permlab_downloadManagerAdvanced = 0x7f0900ae;
    public static final int phone_number = 0x7f0900af;
    public static final int phone_number_hint = 0x7f0900b0;
    public static final int pinterest = 0x7f0900b1;
    public static final int pinterest_client_inavailable = 0x7f0900b2;
    public static final int pocket = 0x7f0900b3;
    /**
     * The bare pull_to_refresh entry is 0xb4. The from_bottom labels (0xb5 to 0xb7) come next,
     * ahead of the plain pull, refreshing and release labels (0xb8 to 0xba), because the letter f
     * sorts before p.
     */
    public static final int pull_to_refresh = 0x7f0900b4;
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0900b5;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0900b6;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f0900b7;
    public static final int pull_to_refresh_pull_label = 0x7f0900b8;
    public static final int pull_to_refresh_refreshing_label = 0x7f0900b9;
    public static final int pull_to_refresh_release_label = 0x7f0900ba;
    public static final int qq = 0x7f0900bb;
    public static final int qq_client_inavailable = 0x7f0900bc;
    public static final int qzone = 0x7f0900bd;
    public static final int receiver_model = 0x7f0900be;
    public static final int recommend = 0x7f0900bf;
    public static final int refreshing = 0x7f0900c0;
    public static final int register = 0x7f0900c1;
    public static final int release_to_refresh = 0x7f0900c2;
    public static final int remove_download = 0x7f0900c3;
    public static final int renren = 0x7f0900c4;
    public static final int reset = 0x7f0900c5;
    public static final int reset_password = 0x7f0900c6;
    public static final int resume_download = 0x7f0900c7;
    public static final int retry_download = 0x7f0900c8;
    public static final int select_a_friend = 0x7f0900c9;
    public static final int select_one_plat_at_least = 0x7f0900ca;
    public static final int send_text = 0x7f0900cb;
    public static final int setting = 0x7f0900cc;
    public static final int sex = 0x7f0900cd;
    public static final int sex_hint = 0x7f0900ce;
    public static final int shake2share = 0x7f0900cf;
    public static final int share = 0x7f0900d0;
    public static final int share_canceled = 0x7f0900d1;
    public static final int share_completed = 0x7f0900d2;
    public static final int share_failed = 0x7f0900d3;
    public static final int share_to = 0x7f0900d4;
    public static final int share_to_baidutieba = 0x7f0900d5;
    public static final int share_to_mingdao = 0x7f0900d6;
    public static final int share_to_qq = 0x7f0900d7;
    public static final int share_to_qzone = 0x7f0900d8;
    public static final int share_to_qzone_default = 0x7f0900d9;
    public static final int sharing = 0x7f0900da;
    public static final int shortmessage = 0x7f0900db;
    /**
     * The two near-identical names on this line and the next are separate entries, 0xdc and 0xdd,
     * not aliases. Each resolves to its own string, so one must not be swapped for the other.
     */
    public static final int sina_weibo = 0x7f0900dc;
    public static final int sinaweibo = 0x7f0900dd;
    public static final int sohumicroblog = 0x7f0900de;
    public static final int sohusuishenkan = 0x7f0900df;
    public static final int sorting = 0x7f0900e0;
    public static final int start_recording = 0x7f0900e1;
    public static final int stop_recording = 0x7f0900e2;
    public static final int take_picture = 0x7f0900e3;
    public static final int talk = 0x7f0900e4;
    /**
     * The tb_munion_ prefix marks only one string, 0xe5, wedged among general entries by sort
     * order.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f0900e5;
    public static final int ten_kilometers = 0x7f0900e6;
    /**
     * As with the pair above, these two names are distinct resources with IDs 0xe7 and 0xe8.
     */
    public static final int tencent_weibo = 0x7f0900e7;
    public static final int tencentweibo = 0x7f0900e8;
    public static final int term_of_service = 0x7f0900e9;
    public static final int time = 0x7f0900ea;
    public static final int title_activity_base_relation = 0x7f0900eb;
    public static final int title_activity_hot = 0x7f0900ec;
    public static final int title_activity_login = 0x7f0900ed;
    public static final int title_activity_logo = 0x7f0900ee;
    public static final int title_activity_register = 0x7f0900ef;
    public static final int title_activity_term_of_service = 0x7f0900f0;
    public static final int title_activity_tsprivate_chat_history_list = 0x7f0900f1;
    public static final int title_activity_tsprivate_chat_message_list = 0x7f0900f2;
    public static final int title_activity_tswxuser_info_edit = 0x7f0900f3;
    public static final int title_activity_wall_detail_info = 0x7f0900f4;
    public static final int title_activity_welcome = 0x7f0900f5;
    public static final int title_activity_wxentry = 0x7f0900f6;
    public static final int tumblr = 0x7f0900f7;
    public static final int twitter = 0x7f0900f8;
    /**
     * The umeng_common_ block spans 15 IDs, 0xf9 to 0x107. It crosses from entry 0xff to 0x100
     * with no effect on the type byte, because the entry index has a full 16 bits and can reach
     * 0xffff.
     */
    public static final int umeng_common_action_cancel = 0x7f0900f9;
    public static final int umeng_common_action_continue = 0x7f0900fa;
    public static final int umeng_common_action_info_exist = 0x7f0900fb;
    public static final int umeng_common_action_pause = 0x7f0900fc;
    public static final int umeng_common_download_failed = 0x7f0900fd;
    public static final int umeng_common_download_finish = 0x7f0900fe;
    public static final int umeng_common_download_notification_prefix = 0x7f0900ff;
    public static final int umeng_common_icon = 0x7f090100;
    public static final int umeng_common_info_interrupt = 0x7f090101;
    public static final int umeng_common_network_break_alert = 0x7f090102;
    public static final int umeng_common_patch_finish = 0x7f090103;
    public static final int umeng_common_pause_notification_prefix = 0x7f090104;
    public static final int umeng_common_silent_download_finish = 0x7f090105;
    public static final int umeng_common_start_download_notification = 0x7f090106;
    public static final int umeng_common_start_patch_notification = 0x7f090107;
    /**
     * Entries resume their sorted run straight after the prefixed block. use_login_button is
     * 0x108, one above the last umeng_common_ ID.
     */
    public static final int use_login_button = 0x7f090108;
    public static final int user_name = 0x7f090109;
    public static final int username_hint = 0x7f09010a;
    public static final int verification = 0x7f09010b;
    public static final int verification_code = 0x7f09010c;
    public static final int verification_code_hint = 0x7f09010d;
    public static final int vkontakte = 0x7f09010e;
    public static final int wait = 0x7f09010f;
    public static final int website = 0x7f090110;
    public static final int wechat = 0x7f090111;
    public static final int wechat_client_inavailable = 0x7f090112;
    public static final int wechat_friend = 0x7f090113;
    public static final int wechat_friend_circle = 0x7f090114;
    public static final int wechatfavorite = 0x7f090115;
    public static final int wechatmoments = 0x7f090116;
    public static final int weibo_oauth_regiseter = 0x7f090117;
    public static final int weibo_upload_content = 0x7f090118;
    public static final int weixin = 0x7f090119;
    public static final int whatsapp = 0x7f09011a;
    public static final int whatsapp_client_inavailable = 0x7f09011b;
    public static final int wifi_recommended_body = 0x7f09011c;
    public static final int wifi_recommended_title = 0x7f09011d;
    public static final int wifi_required_body = 0x7f09011e;
    public static final int wifi_required_title = 0x7f09011f;
    public static final int yixin = 0x7f090120;
    public static final int yixin_client_inavailable = 0x7f090121;
    public static final int yixinmoments = 0x7f090122;
    public static final int youdao = 0x7f090123;
    /**
     * This is the last and highest entry, 0x124 = 292, so the table holds 293 string IDs.
     */
    public static final int yuyan = 0x7f090124;
}
