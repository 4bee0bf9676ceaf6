/*
 * Declares a fixed table of 334 public int constants, each holding a distinct number that other
 * code reads by naming the field. There is no logic, shared state or required call order. The
 * values run without gaps from 2131165184 to 2131165517 and rise by one per field in declaration
 * order. Every field is static final with a literal initializer, so Java treats each one as a
 * compile-time constant. Classes that read one inline the number when they are compiled and may
 * use it as a switch case label, so a changed value reaches them only after they are recompiled
 * too.
 */
package com.bu.yuyan;

/**
 * The class is final and has only static members, so it acts as a namespace. Nothing can extend
 * it, and a reader gets a number by naming a field, not through an instance.
 */
public final class R$dimen {
	/**
	 * The empty public constructor allows instances, but an instance carries no state. Every field
	 * is static and is reached the same way with or without one.
	 */
	public R$dimen() {
	}

	/**
	 * This is the first value in the table, 2131165184. Every later field equals this number plus
	 * its zero-based position among the fields, so activity_vertical_margin on the next line is
	 * 2131165185.
	 */
	public static final int activity_horizontal_margin = 2131165184;
	public static final int activity_vertical_margin = 2131165185;
	/**
	 * 选择框可选区域
	 */
	public static final int checkmark_area = 2131165186;
	/**
	 * The activity_ run resumes here after checkmark_area, so the first three fields are not in
	 * alphabetical order, yet their values still rise by one each. Only declaration position
	 * predicts a field's number, not alphabetical place: this field sits at position 3, giving
	 * 2131165187.
	 */
	public static final int activity_phone_login_line1_topmargin = 2131165187;
	public static final int activity_phone_login_phone_number_leftmargin = 2131165188;
	public static final int activity_phone_login_phone_number_topmargin = 2131165189;
	public static final int activity_phone_register_line1_topmargin = 2131165190;
	public static final int activity_phone_register_phone_number_leftmargin = 2131165191;
	/**
	 * No two fields share a value. Code that compares an incoming number against
	 * activity_welcome_main_textview_size, 2131165194, therefore cannot match another field by
	 * accident.
	 */
	public static final int activity_welcome_main_textview_margin_bottom = 2131165192;
	public static final int activity_welcome_main_textview_margin_top = 2131165193;
	public static final int activity_welcome_main_textview_size = 2131165194;
	public static final int activity_welcome_main_textview_width = 2131165195;
	/**
	 * audio_picture and audio_picture_radius sit side by side and differ by exactly one,
	 * 2131165196 and 2131165197. Nothing in the class links the two beyond that adjacency or
	 * derives one from the other.
	 */
	public static final int audio_picture = 2131165196;
	public static final int audio_picture_radius = 2131165197;
	public static final int audio_width_height = 2131165198;
	/**
	 * The base_user_ fields run from 2131165199 here to 2131165216 at base_user_sex_margin:
	 * eighteen consecutive values with no gap.
	 */
	public static final int base_user_button_height = 2131165199;
	public static final int base_user_button_width = 2131165200;
	public static final int base_user_info_contact = 2131165201;
	public static final int base_user_info_contact_radius = 2131165202;
	public static final int base_user_info_margin = 2131165203;
	public static final int base_user_info_min_height = 2131165204;
	public static final int base_user_margin_left_right = 2131165205;
	public static final int base_user_margin_top = 2131165206;
	public static final int base_user_mark_textsize = 2131165207;
	public static final int base_user_name_large_width = 2131165208;
	public static final int base_user_name_margin_top = 2131165209;
	public static final int base_user_name_short_width = 2131165210;
	public static final int base_user_name_textsize = 2131165211;
	public static final int base_user_name_width = 2131165212;
	public static final int base_user_picture_layout = 2131165213;
	public static final int base_user_picture_margin_top = 2131165214;
	public static final int base_user_picture_radius = 2131165215;
	public static final int base_user_sex_margin = 2131165216;
	/**
	 * These three take 2131165217 to 2131165219. As elsewhere in the file, the suffixes height,
	 * radius and width are ordered by spelling, not by any order of use.
	 */
	public static final int big_button_height = 2131165217;
	public static final int big_button_radius = 2131165218;
	public static final int big_button_width = 2131165219;
	/**
	 * The big_list_item_ group covers seventeen fields, from 2131165220 here to 2131165236 at
	 * big_list_item_title_height.
	 */
	public static final int big_list_item_category_margin_top = 2131165220;
	public static final int big_list_item_head_portrait_border = 2131165221;
	public static final int big_list_item_head_portrait_layout = 2131165222;
	public static final int big_list_item_head_portrait_margin = 2131165223;
	public static final int big_list_item_head_portrait_radius = 2131165224;
	public static final int big_list_item_head_portrait_right_margin = 2131165225;
	public static final int big_list_item_layout_height = 2131165226;
	public static final int big_list_item_name_textview_size = 2131165227;
	public static final int big_list_item_picture_border = 2131165228;
	public static final int big_list_item_picture_layout = 2131165229;
	public static final int big_list_item_picture_margin_top = 2131165230;
	public static final int big_list_item_picture_radius = 2131165231;
	public static final int big_list_item_play_bar_height = 2131165232;
	public static final int big_list_item_play_bar_width = 2131165233;
	public static final int big_list_item_sex_age_height = 2131165234;
	public static final int big_list_item_sex_age_width = 2131165235;
	public static final int big_list_item_title_height = 2131165236;
	/**
	 * big_play_bar_height, radius and width follow at 2131165237 to 2131165239, directly after the
	 * big_list_item_ run.
	 */
	public static final int big_play_bar_height = 2131165237;
	public static final int big_play_bar_radius = 2131165238;
	public static final int big_play_bar_width = 2131165239;
	public static final int big_trends_height = 2131165240;
	/**
	 * blank_footer_height is 2131165241. The two fields after it that carry their own notes take
	 * 2131165242 and 2131165243, because comments between fields use up no number.
	 */
	public static final int blank_footer_height = 2131165241;
	/**
	 * 分类标题最小高度
	 */
	public static final int category_min_height = 2131165242;
	/**
	 * 分类标题
	 */
	public static final int category_padding = 2131165243;
	/**
	 * comment_user_name_width is 2131165244, one above category_padding, so the documented fields
	 * sit inside the unbroken run like any others.
	 */
	public static final int comment_user_name_width = 2131165244;
	public static final int commit_map_margin_1 = 2131165245;
	public static final int commit_map_margin_2 = 2131165246;
	public static final int commit_map_margin_3 = 2131165247;
	/**
	 * The common_padding_ fields are ordered by the spelling of the number word, not its size:
	 * fifteen is 2131165248, fifty 2131165249, fifty_five 2131165250 and five 2131165251. A larger
	 * value does not mean a larger padding, and no arithmetic on these numbers gives a measure.
	 */
	public static final int common_padding_fifteen = 2131165248;
	public static final int common_padding_fifty = 2131165249;
	public static final int common_padding_fifty_five = 2131165250;
	public static final int common_padding_five = 2131165251;
	/**
	 * fourty sorts after five by spelling and takes 2131165252. hundred, at 2131165253, comes
	 * before ninety at 2131165254, so these values run against the quantities the words name.
	 */
	public static final int common_padding_fourty = 2131165252;
	public static final int common_padding_hundred = 2131165253;
	public static final int common_padding_ninety = 2131165254;
	/**
	 * common_padding_one is 2131165255, two above common_padding_hundred. The fifteen fields of
	 * this group end at common_padding_twenty_five, 2131165262.
	 */
	public static final int common_padding_one = 2131165255;
	public static final int common_padding_seventy = 2131165256;
	public static final int common_padding_sixty = 2131165257;
	public static final int common_padding_ten = 2131165258;
	public static final int common_padding_thirty = 2131165259;
	public static final int common_padding_thirty_five = 2131165260;
	public static final int common_padding_twenty = 2131165261;
	public static final int common_padding_twenty_five = 2131165262;
	/**
	 * contact_friend_phone_num_height and contact_friend_round_bg_height take 2131165263 and
	 * 2131165264, with create_wall_map_height next at 2131165265.
	 */
	public static final int contact_friend_phone_num_height = 2131165263;
	public static final int contact_friend_round_bg_height = 2131165264;
	public static final int create_wall_map_height = 2131165265;
	/**
	 * This is the only field whose suffix is spelled textSize with a capital S. Field lookup is
	 * case-sensitive, so a reference written distance_textsize names no field here and will not
	 * compile.
	 */
	public static final int distance_textSize = 2131165266;
	public static final int edit_button_top_margin = 2131165267;
	public static final int edit_head_portrait = 2131165268;
	public static final int edit_head_portrait_border = 2131165269;
	public static final int edit_head_portrait_radius = 2131165270;
	public static final int edit_margin = 2131165271;
	public static final int edit_sex_margin = 2131165272;
	public static final int edit_text_width = 2131165273;
	/**
	 * The twelve encounter_ fields run from 2131165274 here to 2131165285 at
	 * encounter_user_icon_big_radius. Each field keeps its spelling exactly as declared.
	 */
	public static final int encounter_group_height = 2131165274;
	public static final int encounter_info_cell_height = 2131165275;
	public static final int encounter_lacation_textsize = 2131165276;
	public static final int encounter_line_height = 2131165277;
	public static final int encounter_line_width = 2131165278;
	public static final int encounter_map_height = 2131165279;
	public static final int encounter_map_width = 2131165280;
	public static final int encounter_pin_margin_top = 2131165281;
	public static final int encounter_time_label_margin_right = 2131165282;
	public static final int encounter_time_textsize = 2131165283;
	public static final int encounter_user_icon_big_diameter = 2131165284;
	public static final int encounter_user_icon_big_radius = 2131165285;
	/**
	 * The three filter_popup_window_ fields take 2131165286 to 2131165288: button_height, then
	 * tip_height, then tip_width.
	 */
	public static final int filter_popup_window_button_height = 2131165286;
	public static final int filter_popup_window_tip_height = 2131165287;
	public static final int filter_popup_window_tip_width = 2131165288;
	/**
	 * five_border, 2131165289, is one of four fields named with a number word followed by _border.
	 * The others are one_border at 2131165404, ten_border at 2131165494 and two_border at
	 * 2131165511. Spelling scatters them, so their numbers do not rise with the width the words
	 * suggest.
	 */
	public static final int five_border = 2131165289;
	public static final int follow_wall_new_textsize = 2131165290;
	public static final int forget_password_margin = 2131165291;
	/**
	 * The five fragment_take_picture_ fields take 2131165292 to 2131165296. margin_vertical_extra
	 * sorts after margin_vertical because it extends that name.
	 */
	public static final int fragment_take_picture_margin_horizontal = 2131165292;
	public static final int fragment_take_picture_margin_vertical = 2131165293;
	public static final int fragment_take_picture_margin_vertical_extra = 2131165294;
	public static final int fragment_take_picture_preview_height = 2131165295;
	public static final int fragment_take_picture_preview_width = 2131165296;
	public static final int fragment_trends_image_height = 2131165297;
	public static final int fragment_trends_image_width = 2131165298;
	/**
	 * The suffix digits do not set value order either. bottom3 sorts before horizontal, top1 and
	 * top2, so bottom3 is 2131165299 while top3 is 2131165303.
	 */
	public static final int hand_portrait_popup_window_layout_text_margin_bottom3 = 2131165299;
	public static final int hand_portrait_popup_window_layout_text_margin_horizontal = 2131165300;
	public static final int hand_portrait_popup_window_layout_text_margin_top1 = 2131165301;
	public static final int hand_portrait_popup_window_layout_text_margin_top2 = 2131165302;
	public static final int hand_portrait_popup_window_layout_text_margin_top3 = 2131165303;
	/**
	 * header_footer_left_right_padding and header_footer_top_bottom_padding take 2131165304 and
	 * 2131165305.
	 */
	public static final int header_footer_left_right_padding = 2131165304;
	public static final int header_footer_top_bottom_padding = 2131165305;
	/**
	 * The hot_ fields, covering hot_child_, hot_fragment_ and the single hot_ names, span eighteen
	 * values from 2131165306 to 2131165323 at hot_spacing.
	 */
	public static final int hot_child_padding = 2131165306;
	public static final int hot_child_picture_border = 2131165307;
	public static final int hot_child_picture_layout = 2131165308;
	public static final int hot_child_picture_margin_left = 2131165309;
	public static final int hot_child_picture_margin_right = 2131165310;
	public static final int hot_child_picture_radius = 2131165311;
	public static final int hot_child_top_height = 2131165312;
	public static final int hot_fragment_bg_round_height = 2131165313;
	public static final int hot_fragment_bg_round_radius = 2131165314;
	public static final int hot_fragment_bg_round_width = 2131165315;
	public static final int hot_fragment_item_minheight = 2131165316;
	public static final int hot_fragment_item_round_height = 2131165317;
	public static final int hot_fragment_item_round_radius = 2131165318;
	public static final int hot_fragment_item_round_width = 2131165319;
	public static final int hot_min_height = 2131165320;
	public static final int hot_picture = 2131165321;
	public static final int hot_picture_radius = 2131165322;
	public static final int hot_spacing = 2131165323;
	/**
	 * icon_cell_height is 2131165324. The three indicator_ fields follow at 2131165325 to
	 * 2131165327.
	 */
	public static final int icon_cell_height = 2131165324;
	public static final int indicator_corner_radius = 2131165325;
	public static final int indicator_internal_padding = 2131165326;
	public static final int indicator_right_padding = 2131165327;
	/**
	 * The fourteen input_bar_ fields run from 2131165328 to 2131165341. record_button,
	 * switch_button and text_field each take four values in bottom, left, right, top order, and
	 * text_padding and view_height come last.
	 */
	public static final int input_bar_record_button_bottom_padding = 2131165328;
	public static final int input_bar_record_button_left_padding = 2131165329;
	public static final int input_bar_record_button_right_padding = 2131165330;
	public static final int input_bar_record_button_top_padding = 2131165331;
	public static final int input_bar_switch_button_bottom_padding = 2131165332;
	public static final int input_bar_switch_button_left_padding = 2131165333;
	public static final int input_bar_switch_button_right_padding = 2131165334;
	public static final int input_bar_switch_button_top_padding = 2131165335;
	public static final int input_bar_text_field_bottom_padding = 2131165336;
	public static final int input_bar_text_field_left_padding = 2131165337;
	public static final int input_bar_text_field_right_padding = 2131165338;
	public static final int input_bar_text_field_top_padding = 2131165339;
	public static final int input_bar_text_padding = 2131165340;
	/**
	 * input_bar_view_height is 2131165341. The input_ fields that follow it,
	 * input_small_head_portrait at 2131165342 through input_view_text_size at 2131165345, do not
	 * share the input_bar_ prefix.
	 */
	public static final int input_bar_view_height = 2131165341;
	public static final int input_small_head_portrait = 2131165342;
	public static final int input_small_head_portrait_radius = 2131165343;
	public static final int input_view_button_text_size = 2131165344;
	public static final int input_view_text_size = 2131165345;
	public static final int item_big_textsize = 2131165346;
	public static final int item_small_textsize = 2131165347;
	/**
	 * line_height sits at position 164, value 2131165348, between the item_ text sizes and the two
	 * login_ widths.
	 */
	public static final int line_height = 2131165348;
	public static final int login_add_photo_button_width = 2131165349;
	public static final int login_tip_width = 2131165350;
	/**
	 * The twelve main_ fields take 2131165351 to 2131165362. main_item_half_margin precedes
	 * main_item_margin only because of spelling.
	 */
	public static final int main_category_height = 2131165351;
	public static final int main_filter_margin = 2131165352;
	public static final int main_item_half_margin = 2131165353;
	public static final int main_item_margin = 2131165354;
	public static final int main_item_textview_size = 2131165355;
	public static final int main_mine_layout = 2131165356;
	public static final int main_mine_layout_radius = 2131165357;
	public static final int main_title_layout_height = 2131165358;
	public static final int main_title_textview_margin = 2131165359;
	public static final int main_title_textview_padding = 2131165360;
	public static final int main_title_textview_size = 2131165361;
	public static final int main_topbar_margin = 2131165362;
	/**
	 * The seventeen message_detail_ fields run from 2131165363 to 2131165379. Their
	 * more_popup_window and report_popup_window subgroups are each sorted by suffix spelling.
	 */
	public static final int message_detail_more_popup_window_layout_margin_bottom3 = 2131165363;
	public static final int message_detail_more_popup_window_layout_margin_horizontal = 2131165364;
	public static final int message_detail_more_popup_window_layout_margin_top1 = 2131165365;
	public static final int message_detail_more_popup_window_layout_margin_top2 = 2131165366;
	public static final int message_detail_more_popup_window_layout_margin_top3 = 2131165367;
	public static final int message_detail_picture = 2131165368;
	public static final int message_detail_picture_radius = 2131165369;
	public static final int message_detail_play_bar_button_height = 2131165370;
	public static final int message_detail_play_bar_button_width = 2131165371;
	public static final int message_detail_play_bar_height = 2131165372;
	public static final int message_detail_play_bar_location_button_width = 2131165373;
	public static final int message_detail_play_bar_width = 2131165374;
	public static final int message_detail_progress = 2131165375;
	public static final int message_detail_report_popup_window_layout_margin_bottom1 = 2131165376;
	public static final int message_detail_report_popup_window_layout_margin_horizontal = 2131165377;
	/**
	 * message_detail_report_popup_window_layout_margin_top comes before the name ending in top1
	 * because the shorter name sorts first, giving 2131165378 and 2131165379.
	 */
	public static final int message_detail_report_popup_window_layout_margin_top = 2131165378;
	public static final int message_detail_report_popup_window_layout_margin_top1 = 2131165379;
	/**
	 * message_play_bar_button_diameter and message_play_bar_button_radius take 2131165380 and
	 * 2131165381, and the two mine_picture fields follow at 2131165382 and 2131165383.
	 */
	public static final int message_play_bar_button_diameter = 2131165380;
	public static final int message_play_bar_button_radius = 2131165381;
	public static final int mine_picture = 2131165382;
	public static final int mine_picture_radius = 2131165383;
	/**
	 * The thirteen nearby_ fields span 2131165384 to 2131165396.
	 */
	public static final int nearby_button_height = 2131165384;
	public static final int nearby_button_radius = 2131165385;
	public static final int nearby_button_width = 2131165386;
	public static final int nearby_filter_width = 2131165387;
	public static final int nearby_head_height = 2131165388;
	public static final int nearby_head_portrait = 2131165389;
	public static final int nearby_head_portrait_radius = 2131165390;
	public static final int nearby_head_portrait_right_margin = 2131165391;
	public static final int nearby_min_height = 2131165392;
	public static final int nearby_picture_diameter = 2131165393;
	public static final int nearby_picture_radius = 2131165394;
	public static final int nearby_progress_diameter = 2131165395;
	public static final int nearby_progress_radius = 2131165396;
	/**
	 * The seven notification_ fields take 2131165397 to 2131165403. The diameter and radius pairs
	 * for the middle and small icons are adjacent.
	 */
	public static final int notification_cell_min_height = 2131165397;
	public static final int notification_middle_icon_diameter = 2131165398;
	public static final int notification_middle_icon_radius = 2131165399;
	public static final int notification_small_icon_diameter = 2131165400;
	public static final int notification_small_icon_radius = 2131165401;
	public static final int notification_wall_height = 2131165402;
	public static final int notification_wall_width = 2131165403;
	public static final int one_border = 2131165404;
	/**
	 * one_pixel is 2131165405, directly after one_border at 2131165404. The names and values
	 * reflect the spelling order of the two fields and nothing more.
	 */
	public static final int one_pixel = 2131165405;
	/**
	 * The twelve part_voice_record_wins_ fields span 2131165406 to 2131165417. text_size1,
	 * text_size2 and text_size3 happen to take 2131165414 to 2131165416 in numeric-suffix order.
	 */
	public static final int part_voice_record_wins_height = 2131165406;
	public static final int part_voice_record_wins_image_height = 2131165407;
	public static final int part_voice_record_wins_image_margin_top = 2131165408;
	public static final int part_voice_record_wins_image_width = 2131165409;
	public static final int part_voice_record_wins_padding = 2131165410;
	public static final int part_voice_record_wins_text_margin_top1 = 2131165411;
	public static final int part_voice_record_wins_text_margin_top2 = 2131165412;
	public static final int part_voice_record_wins_text_padding_top2 = 2131165413;
	public static final int part_voice_record_wins_text_size1 = 2131165414;
	public static final int part_voice_record_wins_text_size2 = 2131165415;
	public static final int part_voice_record_wins_text_size3 = 2131165416;
	public static final int part_voice_record_wins_width = 2131165417;
	/**
	 * The six popup_ fields take 2131165418 to 2131165423, with popup_window_button_height last.
	 */
	public static final int popup_big_font_size = 2131165418;
	public static final int popup_normal_font_size = 2131165419;
	public static final int popup_share_bar_bottom_padding = 2131165420;
	public static final int popup_small_font_size = 2131165421;
	public static final int popup_title_top_padding = 2131165422;
	public static final int popup_window_button_height = 2131165423;
	/**
	 * The four private_chat_ fields take 2131165424 to 2131165427, and radio_button_conner_radius
	 * follows at 2131165428.
	 */
	public static final int private_chat_bottom = 2131165424;
	public static final int private_chat_cell_height = 2131165425;
	public static final int private_chat_encounter_cell_height = 2131165426;
	public static final int private_chat_max_width = 2131165427;
	public static final int radio_button_conner_radius = 2131165428;
	/**
	 * The twenty-two scrollview_trends_left_item_ fields span 2131165429 to 2131165450. The photo
	 * and pic subgroups stay apart because photo sorts before pic by spelling.
	 */
	public static final int scrollview_trends_left_item_expert_margin_left = 2131165429;
	public static final int scrollview_trends_left_item_line_height = 2131165430;
	public static final int scrollview_trends_left_item_line_margin_top = 2131165431;
	public static final int scrollview_trends_left_item_location_margin_left = 2131165432;
	public static final int scrollview_trends_left_item_photo_height = 2131165433;
	public static final int scrollview_trends_left_item_photo_margin_left = 2131165434;
	public static final int scrollview_trends_left_item_photo_margin_top = 2131165435;
	public static final int scrollview_trends_left_item_photo_radius = 2131165436;
	public static final int scrollview_trends_left_item_photo_width = 2131165437;
	public static final int scrollview_trends_left_item_pic_height = 2131165438;
	public static final int scrollview_trends_left_item_pic_margin_top = 2131165439;
	public static final int scrollview_trends_left_item_pic_radius = 2131165440;
	public static final int scrollview_trends_left_item_pic_width = 2131165441;
	public static final int scrollview_trends_left_item_play_bar_height = 2131165442;
	public static final int scrollview_trends_left_item_play_bar_width = 2131165443;
	public static final int scrollview_trends_left_item_progress_bar_height = 2131165444;
	public static final int scrollview_trends_left_item_progress_bar_radius = 2131165445;
	public static final int scrollview_trends_left_item_progress_bar_width = 2131165446;
	public static final int scrollview_trends_left_item_sex_age_height = 2131165447;
	public static final int scrollview_trends_left_item_text_size = 2131165448;
	public static final int scrollview_trends_left_item_time_margin_right = 2131165449;
	public static final int scrollview_trends_left_item_topic_margin_top = 2131165450;
	/**
	 * send_textsize is 2131165451. The six setting_ fields follow at 2131165452 to 2131165457.
	 */
	public static final int send_textsize = 2131165451;
	public static final int setting_button_chinese = 2131165452;
	public static final int setting_button_height = 2131165453;
	public static final int setting_button_margin = 2131165454;
	public static final int setting_button_width = 2131165455;
	public static final int setting_checkbox_margin_left = 2131165456;
	public static final int setting_checkbox_margin_top = 2131165457;
	/**
	 * sex_age_bar_height and sex_age_text_size take 2131165458 and 2131165459, and the two
	 * simple_button_ fields follow.
	 */
	public static final int sex_age_bar_height = 2131165458;
	public static final int sex_age_text_size = 2131165459;
	public static final int simple_button_height = 2131165460;
	public static final int simple_button_width = 2131165461;
	/**
	 * The four small_button_ fields take 2131165462 to 2131165465. width_radius comes right after
	 * width because it extends that name.
	 */
	public static final int small_button_height = 2131165462;
	public static final int small_button_radius = 2131165463;
	public static final int small_button_width = 2131165464;
	public static final int small_button_width_radius = 2131165465;
	public static final int small_head_portrait = 2131165466;
	public static final int small_head_portrait_radius = 2131165467;
	/**
	 * The fifteen small_list_item_ fields span 2131165468 to 2131165482.
	 */
	public static final int small_list_item_category_margin_top = 2131165468;
	public static final int small_list_item_head_portrait_border = 2131165469;
	public static final int small_list_item_head_portrait_layout = 2131165470;
	public static final int small_list_item_head_portrait_margin = 2131165471;
	public static final int small_list_item_head_portrait_radius = 2131165472;
	public static final int small_list_item_head_portrait_right_margin = 2131165473;
	public static final int small_list_item_layout_height = 2131165474;
	public static final int small_list_item_name_textview_size = 2131165475;
	public static final int small_list_item_picture_layout = 2131165476;
	public static final int small_list_item_picture_margin_top = 2131165477;
	public static final int small_list_item_play_bar_height = 2131165478;
	public static final int small_list_item_play_bar_width = 2131165479;
	public static final int small_list_item_sex_age_height = 2131165480;
	public static final int small_list_item_sex_age_width = 2131165481;
	public static final int small_list_item_title_height = 2131165482;
	/**
	 * small_map_portrait and its radius take 2131165483 and 2131165484. The small_play_bar_ trio
	 * and small_trends_height fill 2131165485 to 2131165488.
	 */
	public static final int small_map_portrait = 2131165483;
	public static final int small_map_portrait_radius = 2131165484;
	public static final int small_play_bar_height = 2131165485;
	public static final int small_play_bar_radius = 2131165486;
	public static final int small_play_bar_width = 2131165487;
	public static final int small_trends_height = 2131165488;
	/**
	 * stgv_margin is 2131165489, and the four take_picture fields follow at 2131165490 to
	 * 2131165493.
	 */
	public static final int stgv_margin = 2131165489;
	public static final int take_picture = 2131165490;
	public static final int take_picture_border = 2131165491;
	public static final int take_picture_layout = 2131165492;
	public static final int take_picture_radius = 2131165493;
	public static final int ten_border = 2131165494;
	/**
	 * The seven textsize_ fields are ordered by spelling: fifteen is lowest at 2131165495, ten
	 * sits in the middle at 2131165498 and twenty is highest at 2131165501. A field's value says
	 * nothing about the size its name suggests.
	 */
	public static final int textsize_fifteen = 2131165495;
	public static final int textsize_fourteen = 2131165496;
	public static final int textsize_sixteen = 2131165497;
	public static final int textsize_ten = 2131165498;
	public static final int textsize_thirteen = 2131165499;
	public static final int textsize_twelve = 2131165500;
	public static final int textsize_twenty = 2131165501;
	/**
	 * The four title_ fields take 2131165502 to 2131165505. title_height and title_layout_height
	 * are separate numbers, and nothing here ties one to the other.
	 */
	public static final int title_height = 2131165502;
	public static final int title_layout_height = 2131165503;
	public static final int title_textsize = 2131165504;
	public static final int title_textview_margin = 2131165505;
	/**
	 * The five trends_ fields take 2131165506 to 2131165510, with the play bar button radius after
	 * the picture pair.
	 */
	public static final int trends_head_portrait = 2131165506;
	public static final int trends_head_portrait_radius = 2131165507;
	public static final int trends_picture = 2131165508;
	public static final int trends_picture_radius = 2131165509;
	public static final int trends_play_bar_button_radius = 2131165510;
	public static final int two_border = 2131165511;
	/**
	 * voice_bubble_height and voice_bubble_width take 2131165512 and 2131165513, just before the
	 * welcome_button_ group.
	 */
	public static final int voice_bubble_height = 2131165512;
	public static final int voice_bubble_width = 2131165513;
	public static final int welcome_button_bottom = 2131165514;
	public static final int welcome_button_height = 2131165515;
	public static final int welcome_button_margin_top = 2131165516;
	/**
	 * This last field, 2131165517, is at position 333. Keeping values distinct means any new field
	 * needs a number outside 2131165184 to 2131165517, because two fields sharing a value would
	 * let code that checks one also match the other.
	 */
	public static final int welcome_button_width = 2131165517;
}
