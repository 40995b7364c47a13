/*
 * Gives each named entry a fixed int identifier through 373 public static final int fields, read
 * as DrawableIds.<name>; the class has no methods and no instance state. Most fields take their
 * value from a constant initializer, so another class that reads one has the number copied into it
 * at compile time. img_action_failed, img_action_not_found and img_action_success are instead left
 * blank and set by the static block at the end, which makes them ordinary static reads resolved at
 * run time. Values rise strictly in declaration order from 0x7f08005c to 0x7f080204 and all share
 * the upper half 0x7f08, so no two fields hold the same number.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. Every member is a static int, so callers use the
 * class name and never need an instance. Because each value is fixed here, a changed number only
 * reaches other classes that copied a constant once those classes are compiled again.
 */
public final class DrawableIds {
   /**
    * Smallest value in the class. Each later field holds a larger number than the one above it, so
    * sorting these ids numerically gives the same order as reading the file. Every value lies
    * between 0x7f08005c and 0x7f080204, well below 0x80000000, so all are positive ints and none
    * is 0.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08005c;
   public static final int abc_action_bar_item_background_material = 0x7f08005d;
   public static final int abc_btn_borderless_material = 0x7f08005e;
   public static final int abc_btn_check_material = 0x7f08005f;
   /**
    * The plain name and its _anim variant hold neighbouring but distinct values, 0x7f08005f and
    * 0x7f080060, so code must pick the field it means rather than assume one can stand in for the
    * other.
    */
   public static final int abc_btn_check_material_anim = 0x7f080060;
   /**
    * Names that differ only by a numeric suffix, such as _000 and _015, still map to separate
    * consecutive values, 0x7f080061 and 0x7f080062; the suffix has no arithmetic link to the
    * stored number.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080061;
   public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080062;
   public static final int abc_btn_colored_material = 0x7f080063;
   public static final int abc_btn_default_mtrl_shape = 0x7f080064;
   public static final int abc_btn_radio_material = 0x7f080065;
   public static final int abc_btn_radio_material_anim = 0x7f080066;
   public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080067;
   public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080068;
   /**
    * The suffixes 00001 and 00012 do not add up to the gap between the values, which differ by
    * exactly 1 (0x7f080069 to 0x7f08006a); a value can never be derived from the digits in a name.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080069;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006a;
   public static final int abc_cab_background_internal_bg = 0x7f08006b;
   public static final int abc_cab_background_top_material = 0x7f08006c;
   public static final int abc_cab_background_top_mtrl_alpha = 0x7f08006d;
   public static final int abc_control_background_material = 0x7f08006e;
   public static final int abc_dialog_material_background = 0x7f08006f;
   public static final int abc_edit_text_material = 0x7f080070;
   public static final int abc_ic_ab_back_material = 0x7f080071;
   public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080072;
   public static final int abc_ic_clear_material = 0x7f080073;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080074;
   public static final int abc_ic_go_search_api_material = 0x7f080075;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080076;
   public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080077;
   public static final int abc_ic_menu_overflow_material = 0x7f080078;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080079;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007a;
   public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08007b;
   public static final int abc_ic_search_api_material = 0x7f08007c;
   public static final int abc_ic_voice_search_api_material = 0x7f08007d;
   public static final int abc_item_background_holo_dark = 0x7f08007e;
   public static final int abc_item_background_holo_light = 0x7f08007f;
   public static final int abc_list_divider_material = 0x7f080080;
   public static final int abc_list_divider_mtrl_alpha = 0x7f080081;
   public static final int abc_list_focused_holo = 0x7f080082;
   public static final int abc_list_longpressed_holo = 0x7f080083;
   public static final int abc_list_pressed_holo_dark = 0x7f080084;
   public static final int abc_list_pressed_holo_light = 0x7f080085;
   public static final int abc_list_selector_background_transition_holo_dark = 0x7f080086;
   public static final int abc_list_selector_background_transition_holo_light = 0x7f080087;
   public static final int abc_list_selector_disabled_holo_dark = 0x7f080088;
   public static final int abc_list_selector_disabled_holo_light = 0x7f080089;
   public static final int abc_list_selector_holo_dark = 0x7f08008a;
   public static final int abc_list_selector_holo_light = 0x7f08008b;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08008c;
   public static final int abc_popup_background_mtrl_mult = 0x7f08008d;
   public static final int abc_ratingbar_indicator_material = 0x7f08008e;
   public static final int abc_ratingbar_material = 0x7f08008f;
   public static final int abc_ratingbar_small_material = 0x7f080090;
   public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080091;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080092;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080093;
   public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080094;
   public static final int abc_scrubber_track_mtrl_alpha = 0x7f080095;
   public static final int abc_seekbar_thumb_material = 0x7f080096;
   public static final int abc_seekbar_tick_mark_material = 0x7f080097;
   public static final int abc_seekbar_track_material = 0x7f080098;
   public static final int abc_spinner_mtrl_am_alpha = 0x7f080099;
   public static final int abc_spinner_textfield_background_material = 0x7f08009a;
   public static final int abc_star_black_48dp = 0x7f08009b;
   public static final int abc_star_half_black_48dp = 0x7f08009c;
   public static final int abc_switch_thumb_material = 0x7f08009d;
   public static final int abc_switch_track_mtrl_alpha = 0x7f08009e;
   public static final int abc_tab_indicator_material = 0x7f08009f;
   public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a0;
   public static final int abc_text_cursor_material = 0x7f0800a1;
   public static final int abc_text_select_handle_left_mtrl = 0x7f0800a2;
   public static final int abc_text_select_handle_middle_mtrl = 0x7f0800a3;
   public static final int abc_text_select_handle_right_mtrl = 0x7f0800a4;
   public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800a5;
   public static final int abc_textfield_default_mtrl_alpha = 0x7f0800a6;
   public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800a7;
   public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800a8;
   public static final int abc_textfield_search_material = 0x7f0800a9;
   public static final int abc_vector_test = 0x7f0800aa;
   /**
    * From here the prefix of the names changes, but the values keep counting up by one without a
    * break, from 0x7f0800aa to 0x7f0800ab, so the numbering follows the declaration order, not any
    * name prefix.
    */
   public static final int avd_hide_password = 0x7f0800ab;
   public static final int avd_show_password = 0x7f0800ac;
   public static final int btn_checkbox_checked_mtrl = 0x7f0800ad;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ae;
   public static final int btn_checkbox_unchecked_mtrl = 0x7f0800af;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b0;
   public static final int btn_radio_off_mtrl = 0x7f0800b1;
   public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b2;
   public static final int btn_radio_on_mtrl = 0x7f0800b3;
   public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b4;
   /**
    * These entries run unbroken from 0x7f0800b5 to 0x7f0800c7, nineteen consecutive values,
    * matching the nineteen fields declared on this line and the eighteen below it.
    */
   public static final int common_full_open_on_phone = 0x7f0800b5;
   public static final int common_google_signin_btn_icon_dark = 0x7f0800b6;
   public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b7;
   public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b8;
   public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b9;
   public static final int common_google_signin_btn_icon_disabled = 0x7f0800ba;
   public static final int common_google_signin_btn_icon_light = 0x7f0800bb;
   public static final int common_google_signin_btn_icon_light_focused = 0x7f0800bc;
   public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bd;
   public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800be;
   public static final int common_google_signin_btn_text_dark = 0x7f0800bf;
   public static final int common_google_signin_btn_text_dark_focused = 0x7f0800c0;
   public static final int common_google_signin_btn_text_dark_normal = 0x7f0800c1;
   public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c2;
   public static final int common_google_signin_btn_text_disabled = 0x7f0800c3;
   public static final int common_google_signin_btn_text_light = 0x7f0800c4;
   public static final int common_google_signin_btn_text_light_focused = 0x7f0800c5;
   public static final int common_google_signin_btn_text_light_normal = 0x7f0800c6;
   public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c7;
   public static final int custom_navigation_background = 0x7f0800c8;
   public static final int design_fab_background = 0x7f0800c9;
   public static final int design_ic_visibility = 0x7f0800ca;
   public static final int design_ic_visibility_off = 0x7f0800cb;
   public static final int design_password_eye = 0x7f0800cc;
   public static final int design_snackbar_background = 0x7f0800cd;
   public static final int edittext_otp_grey = 0x7f0800ce;
   public static final int googleg_disabled_color_18 = 0x7f0800cf;
   public static final int googleg_standard_color_18 = 0x7f0800d0;
   /**
    * The ic_ group starts here. The numbering is not dense across it, so adding a fixed offset to
    * one id to reach a neighbour can land on a number that no field holds.
    */
   public static final int ic_add = 0x7f0800d1;
   public static final int ic_add_circle = 0x7f0800d2;
   public static final int ic_add_queue = 0x7f0800d3;
   public static final int ic_add_square = 0x7f0800d4;
   /**
    * Worked gap: ic_add_square above is 0x7f0800d4 and this field is 0x7f0800d6, so 0x7f0800d5
    * belongs to no field in this class; lookups must go by field, never by counting.
    */
   public static final int ic_app = 0x7f0800d6;
   public static final int ic_app_text = 0x7f0800d7;
   public static final int ic_arrow_back_black_24 = 0x7f0800d8;
   public static final int ic_arrow_down = 0x7f0800d9;
   public static final int ic_arrow_download = 0x7f0800da;
   public static final int ic_asterisk_symbol = 0x7f0800db;
   public static final int ic_back = 0x7f0800dc;
   public static final int ic_calculator = 0x7f0800dd;
   public static final int ic_calendar = 0x7f0800de;
   public static final int ic_calendar_fill = 0x7f0800df;
   public static final int ic_call_answer = 0x7f0800e0;
   public static final int ic_call_answer_low = 0x7f0800e1;
   public static final int ic_call_answer_video = 0x7f0800e2;
   public static final int ic_call_answer_video_low = 0x7f0800e3;
   public static final int ic_call_decline = 0x7f0800e4;
   public static final int ic_call_decline_low = 0x7f0800e5;
   /**
    * Another jump: ic_call_decline_low is 0x7f0800e5 and this field is 0x7f0800e8, a step of 3
    * instead of 1.
    */
   public static final int ic_check_box = 0x7f0800e8;
   public static final int ic_check_box_outline = 0x7f0800e9;
   public static final int ic_check_circle = 0x7f0800ea;
   public static final int ic_clear_black_24 = 0x7f0800eb;
   public static final int ic_clock_black_24dp = 0x7f0800ec;
   public static final int ic_close = 0x7f0800ed;
   public static final int ic_close_circle = 0x7f0800ee;
   /**
    * ic_close_circle is 0x7f0800ee and this one is 0x7f0800f0, skipping 0x7f0800ef.
    */
   public static final int ic_close_circle_red = 0x7f0800f0;
   public static final int ic_close_grey = 0x7f0800f1;
   /**
    * Steps from 0x7f0800f1 to 0x7f0800f3; the ids stay ascending even where one is passed over.
    */
   public static final int ic_delete = 0x7f0800f3;
   public static final int ic_doc = 0x7f0800f4;
   public static final int ic_document = 0x7f0800f5;
   public static final int ic_dot = 0x7f0800f6;
   public static final int ic_download = 0x7f0800f7;
   public static final int ic_exit_red = 0x7f0800f8;
   public static final int ic_faq = 0x7f0800f9;
   public static final int ic_feature_not_found = 0x7f0800fa;
   public static final int ic_feedback = 0x7f0800fb;
   public static final int ic_filter = 0x7f0800fc;
   /**
    * ic_filter is 0x7f0800fc and this field is 0x7f0800ff, so the next two numbers after
    * 0x7f0800fc map to nothing here.
    */
   public static final int ic_google = 0x7f0800ff;
   public static final int ic_govt = 0x7f080100;
   /**
    * Skips 0x7f080101: ic_govt holds 0x7f080100 and this field holds 0x7f080102.
    */
   public static final int ic_history = 0x7f080102;
   /**
    * The ic_home_ entries that follow hold one unbroken run from 0x7f080103 to 0x7f08012b,
    * forty-one values for forty-one fields.
    */
   public static final int ic_home_bphtb_bill = 0x7f080103;
   public static final int ic_home_contact_email = 0x7f080104;
   public static final int ic_home_contact_phone = 0x7f080105;
   public static final int ic_home_contact_wa = 0x7f080106;
   public static final int ic_home_create_ticket = 0x7f080107;
   public static final int ic_home_daily_assurance = 0x7f080108;
   public static final int ic_home_daily_data = 0x7f080109;
   public static final int ic_home_daily_game = 0x7f08010a;
   public static final int ic_home_daily_inet = 0x7f08010b;
   public static final int ic_home_daily_pam = 0x7f08010c;
   public static final int ic_home_daily_pln = 0x7f08010d;
   public static final int ic_home_daily_pulse = 0x7f08010e;
   public static final int ic_home_draft = 0x7f08010f;
   public static final int ic_home_esppt = 0x7f080110;
   public static final int ic_home_favorite = 0x7f080111;
   public static final int ic_home_history = 0x7f080112;
   public static final int ic_home_inbox = 0x7f080113;
   public static final int ic_home_info = 0x7f080114;
   public static final int ic_home_more = 0x7f080115;
   public static final int ic_home_solmedor_bill = 0x7f080116;
   /**
    * Out of alphabetical order with the line above, yet its value 0x7f080117 is still one more
    * than 0x7f080116; the order of fields tracks their numbers, so a new field placed by name
    * alone could break the ascending run.
    */
   public static final int ic_home_notif_solmedor = 0x7f080117;
   public static final int ic_home_op_manj = 0x7f080118;
   public static final int ic_home_outbox = 0x7f080119;
   public static final int ic_home_pbb_bill = 0x7f08011a;
   public static final int ic_home_pbb_services = 0x7f08011b;
   public static final int ic_home_regist_airtanah = 0x7f08011c;
   public static final int ic_home_regist_hotel = 0x7f08011d;
   public static final int ic_home_regist_karaoke = 0x7f08011e;
   public static final int ic_home_regist_mineral = 0x7f08011f;
   public static final int ic_home_regist_parkin = 0x7f080120;
   public static final int ic_home_regist_penerangan = 0x7f080121;
   public static final int ic_home_regist_reklame = 0x7f080122;
   public static final int ic_home_regist_resto = 0x7f080123;
   public static final int ic_home_regist_spa = 0x7f080124;
   public static final int ic_home_regist_walet = 0x7f080125;
   public static final int ic_home_report_sptpd = 0x7f080126;
   public static final int ic_home_reprimand = 0x7f080127;
   public static final int ic_home_service = 0x7f080128;
   public static final int ic_home_tax_map = 0x7f080129;
   public static final int ic_home_verif_op = 0x7f08012a;
   public static final int ic_home_verif_ppat = 0x7f08012b;
   /**
    * 0x7f08012b is followed by 0x7f08012d here, skipping 0x7f08012c.
    */
   public static final int ic_img_edit = 0x7f08012d;
   public static final int ic_inbox_select = 0x7f08012e;
   public static final int ic_inbox_unselect = 0x7f08012f;
   public static final int ic_info = 0x7f080130;
   public static final int ic_key_pass = 0x7f080131;
   public static final int ic_keyboard_black_24dp = 0x7f080132;
   /**
    * Jumps by 3, from ic_keyboard_black_24dp at 0x7f080132 to 0x7f080135.
    */
   public static final int ic_location = 0x7f080135;
   public static final int ic_m3_chip_check = 0x7f080136;
   public static final int ic_m3_chip_checked_circle = 0x7f080137;
   public static final int ic_m3_chip_close = 0x7f080138;
   public static final int ic_mail = 0x7f080139;
   /**
    * Skips 0x7f08013a: ic_mail is 0x7f080139 and this field is 0x7f08013b.
    */
   public static final int ic_menu_payment = 0x7f08013b;
   public static final int ic_menu_service = 0x7f08013c;
   public static final int ic_menu_tax = 0x7f08013d;
   /**
    * ic_menu_tax holds 0x7f08013d and this field holds 0x7f080140, a step of 3.
    */
   public static final int ic_mtrl_checked_circle = 0x7f080140;
   public static final int ic_mtrl_chip_checked_black = 0x7f080141;
   public static final int ic_mtrl_chip_checked_circle = 0x7f080142;
   public static final int ic_mtrl_chip_close_circle = 0x7f080143;
   public static final int ic_my_request = 0x7f080144;
   public static final int ic_notif = 0x7f080145;
   /**
    * From 0x7f080145 to 0x7f080147, then again to 0x7f08014a on the next field, so two
    * neighbouring gaps of different size sit side by side.
    */
   public static final int ic_pay_bill = 0x7f080147;
   public static final int ic_phone = 0x7f08014a;
   public static final int ic_privacy = 0x7f08014c;
   public static final int ic_refresh = 0x7f08014e;
   public static final int ic_refresh_primary = 0x7f08014f;
   /**
    * ic_refresh_primary is 0x7f08014f and this is 0x7f080152, a step of 3.
    */
   public static final int ic_scan = 0x7f080152;
   public static final int ic_search = 0x7f080153;
   public static final int ic_search_black_24 = 0x7f080154;
   public static final int ic_share_24 = 0x7f080155;
   public static final int ic_share_white = 0x7f080156;
   public static final int ic_task = 0x7f080158;
   /**
    * The widest step in the ic_ group: ic_task is 0x7f080158 and this field is 0x7f08015f, a
    * difference of 7.
    */
   public static final int ic_term = 0x7f08015f;
   public static final int ic_time_circle = 0x7f080160;
   public static final int ic_upload = 0x7f080161;
   public static final int ic_user = 0x7f080162;
   public static final int ic_user_circle = 0x7f080163;
   public static final int ic_visibility = 0x7f080166;
   public static final int ic_visibility_off_24 = 0x7f080167;
   /**
    * The img_action_ group mixes two kinds of field. Those with a value written on the line are
    * compile-time constants; the three without one are blank finals filled in by the static block
    * below, yet their numbers still fit the ascending order: 0x7f080169, then 0x7f08016a for
    * img_action_failed, then 0x7f08016b.
    */
   public static final int img_action_empty = 0x7f080169;
   /**
    * Blank final: its value comes only from the static block. Because it has no constant
    * initializer, it cannot be a case label in a switch or the value of an annotation element, and
    * a read from another class loads the field at run time, initializing this class first if that
    * has not happened.
    */
   public static final int img_action_failed;
   public static final int img_action_find_location = 0x7f08016b;
   public static final int img_action_no_connection = 0x7f08016c;
   /**
    * Blank final like img_action_failed; the static block sets it to 0x7f08016d, between
    * img_action_no_connection at 0x7f08016c and img_action_restricted at 0x7f08016e.
    */
   public static final int img_action_not_found;
   public static final int img_action_restricted = 0x7f08016e;
   /**
    * Blank final set to 0x7f08016f in the static block, just before img_action_waiting at
    * 0x7f080170.
    */
   public static final int img_action_success;
   public static final int img_action_waiting = 0x7f080170;
   /**
    * Skips 0x7f080171: img_action_waiting is 0x7f080170 and this field is 0x7f080172.
    */
   public static final int img_camera = 0x7f080172;
   public static final int img_default_header = 0x7f080173;
   public static final int img_folder = 0x7f080174;
   /**
    * Jumps by 5, from img_folder at 0x7f080174 to 0x7f080179.
    */
   public static final int img_login_image = 0x7f080179;
   public static final int img_login_plant = 0x7f08017a;
   public static final int img_otp = 0x7f08017c;
   public static final int img_picture = 0x7f08017e;
   /**
    * img_picture is 0x7f08017e and this field is 0x7f080183, a step of 5.
    */
   public static final int img_toolbar_lite_green = 0x7f080183;
   public static final int img_toolbar_lite_grey = 0x7f080184;
   public static final int img_toolbar_lite_transparent = 0x7f080185;
   /**
    * Skips 0x7f080186: the line above holds 0x7f080185 and this one holds 0x7f080187.
    */
   public static final int m3_appbar_background = 0x7f080187;
   public static final int m3_avd_hide_password = 0x7f080188;
   public static final int m3_avd_show_password = 0x7f080189;
   public static final int m3_password_eye = 0x7f08018a;
   public static final int m3_popupmenu_background_overlay = 0x7f08018b;
   public static final int m3_radiobutton_ripple = 0x7f08018c;
   public static final int m3_selection_control_ripple = 0x7f08018d;
   public static final int m3_tabs_background = 0x7f08018e;
   public static final int m3_tabs_line_indicator = 0x7f08018f;
   public static final int m3_tabs_rounded_line_indicator = 0x7f080190;
   public static final int m3_tabs_transparent_background = 0x7f080191;
   public static final int material_cursor_drawable = 0x7f080192;
   public static final int material_ic_calendar_black_24dp = 0x7f080193;
   public static final int material_ic_clear_black_24dp = 0x7f080194;
   public static final int material_ic_edit_black_24dp = 0x7f080195;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080196;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080197;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080198;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080199;
   public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08019a;
   public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08019b;
   /**
    * Skips 0x7f08019c. From here the values run without a break from 0x7f08019d to 0x7f0801ce
    * across the mtrl_, navigation_ and notification_ names.
    */
   public static final int mtrl_bottomsheet_drag_handle = 0x7f08019d;
   public static final int mtrl_checkbox_button = 0x7f08019e;
   public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08019f;
   public static final int mtrl_checkbox_button_icon = 0x7f0801a0;
   public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0801a1;
   public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0801a2;
   public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0801a3;
   public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0801a4;
   public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0801a5;
   public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0801a6;
   public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0801a7;
   public static final int mtrl_dialog_background = 0x7f0801a8;
   public static final int mtrl_dropdown_arrow = 0x7f0801a9;
   public static final int mtrl_ic_arrow_drop_down = 0x7f0801aa;
   public static final int mtrl_ic_arrow_drop_up = 0x7f0801ab;
   public static final int mtrl_ic_cancel = 0x7f0801ac;
   public static final int mtrl_ic_check_mark = 0x7f0801ad;
   public static final int mtrl_ic_checkbox_checked = 0x7f0801ae;
   public static final int mtrl_ic_checkbox_unchecked = 0x7f0801af;
   public static final int mtrl_ic_error = 0x7f0801b0;
   public static final int mtrl_ic_indeterminate = 0x7f0801b1;
   public static final int mtrl_navigation_bar_item_background = 0x7f0801b2;
   public static final int mtrl_popupmenu_background = 0x7f0801b3;
   public static final int mtrl_popupmenu_background_overlay = 0x7f0801b4;
   /**
    * The ten mtrl_switch_thumb_ fields take ten consecutive numbers, 0x7f0801b5 to 0x7f0801be, one
    * each, in the order written here.
    */
   public static final int mtrl_switch_thumb = 0x7f0801b5;
   public static final int mtrl_switch_thumb_checked = 0x7f0801b6;
   public static final int mtrl_switch_thumb_checked_pressed = 0x7f0801b7;
   public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0801b8;
   public static final int mtrl_switch_thumb_pressed = 0x7f0801b9;
   public static final int mtrl_switch_thumb_pressed_checked = 0x7f0801ba;
   public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0801bb;
   public static final int mtrl_switch_thumb_unchecked = 0x7f0801bc;
   public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0801bd;
   public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0801be;
   public static final int mtrl_switch_track = 0x7f0801bf;
   public static final int mtrl_switch_track_decoration = 0x7f0801c0;
   public static final int mtrl_tabs_default_indicator = 0x7f0801c1;
   /**
    * Continues the unbroken run at 0x7f0801c2; the change of name prefix does not break the
    * numbering.
    */
   public static final int navigation_empty_icon = 0x7f0801c2;
   public static final int notification_action_background = 0x7f0801c3;
   public static final int notification_bg = 0x7f0801c4;
   public static final int notification_bg_low = 0x7f0801c5;
   public static final int notification_bg_low_normal = 0x7f0801c6;
   public static final int notification_bg_low_pressed = 0x7f0801c7;
   public static final int notification_bg_normal = 0x7f0801c8;
   public static final int notification_bg_normal_pressed = 0x7f0801c9;
   public static final int notification_icon_background = 0x7f0801ca;
   public static final int notification_template_icon_bg = 0x7f0801cb;
   public static final int notification_template_icon_low_bg = 0x7f0801cc;
   public static final int notification_tile_bg = 0x7f0801cd;
   public static final int notify_panel_notification_icon_bg = 0x7f0801ce;
   /**
    * The largest step in the class: notify_panel_notification_icon_bg is 0x7f0801ce and this field
    * is 0x7f0801d7, a difference of 9. From here the shape_ fields run with no further gap to the
    * end.
    */
   public static final int shape_circle_primary_4 = 0x7f0801d7;
   public static final int shape_circle_red_1 = 0x7f0801d8;
   public static final int shape_circle_transparent_1 = 0x7f0801d9;
   public static final int shape_circle_white_1 = 0x7f0801da;
   public static final int shape_circle_yellow_1 = 0x7f0801db;
   public static final int shape_line_dash_grey_3 = 0x7f0801dc;
   /**
    * The number inside a name such as 24 or 48 is part of the name only; this field is 0x7f0801dd,
    * one more than the field above, with no relation to that number.
    */
   public static final int shape_rounded_24_green_6 = 0x7f0801dd;
   public static final int shape_rounded_24_white_1 = 0x7f0801de;
   public static final int shape_rounded_48_blue_1 = 0x7f0801df;
   public static final int shape_rounded_48_gradient_primary1_3 = 0x7f0801e0;
   public static final int shape_rounded_48_gradient_primary1_3_shadow = 0x7f0801e1;
   public static final int shape_rounded_48_green_1 = 0x7f0801e2;
   public static final int shape_rounded_48_green_5 = 0x7f0801e3;
   public static final int shape_rounded_48_green_5_shadow = 0x7f0801e4;
   public static final int shape_rounded_48_primary_1 = 0x7f0801e5;
   public static final int shape_rounded_48_red_1 = 0x7f0801e6;
   public static final int shape_rounded_48_white_1 = 0x7f0801e7;
   public static final int shape_rounded_48_white_1_stroke_primary_1 = 0x7f0801e8;
   public static final int shape_rounded_48_white_1_stroke_primary_1_shadow = 0x7f0801e9;
   public static final int shape_rounded_48_white_1_stroke_red_1 = 0x7f0801ea;
   public static final int shape_rounded_4_grey_3 = 0x7f0801eb;
   public static final int shape_rounded_4_grey_3_stroke_primary_1 = 0x7f0801ec;
   public static final int shape_rounded_4_white_1_stroke_grey_3 = 0x7f0801ed;
   public static final int shape_rounded_4_white_1_stroke_primary_1 = 0x7f0801ee;
   public static final int shape_rounded_4dp_grey_2_gradient = 0x7f0801ef;
   public static final int shape_rounded_4dp_primary_2_gradient = 0x7f0801f0;
   public static final int shape_rounded_8_blue_5 = 0x7f0801f1;
   public static final int shape_rounded_8_green_5 = 0x7f0801f2;
   public static final int shape_rounded_8_grey_1_stroke_primary_1 = 0x7f0801f3;
   public static final int shape_rounded_8_grey_1_stroke_red_1 = 0x7f0801f4;
   public static final int shape_rounded_8_grey_5 = 0x7f0801f5;
   public static final int shape_rounded_8_grey_5_stroke_red_1 = 0x7f0801f6;
   public static final int shape_rounded_8_left_bottom_white_1 = 0x7f0801f7;
   public static final int shape_rounded_8_transparent_dash_primary_3 = 0x7f0801f8;
   public static final int shape_rounded_8_white_1 = 0x7f0801f9;
   public static final int shape_rounded_8_white_1_shadow = 0x7f0801fa;
   public static final int shape_rounded_8_white_1_stroke_grey_3_shadow = 0x7f0801fb;
   public static final int shape_rounded_8_white_4 = 0x7f0801fc;
   public static final int shape_rounded_8_yellow_1_shadow = 0x7f0801fd;
   public static final int shape_rounded_right_top_white = 0x7f0801fe;
   /**
    * Still in the unbroken run: 0x7f0801fe above, 0x7f0801ff here, 0x7f080200 below.
    */
   public static final int shape_square = 0x7f0801ff;
   public static final int shape_topleft_24_topright_24_white_1 = 0x7f080200;
   public static final int shape_white_shadow_top = 0x7f080201;
   public static final int test_level_drawable = 0x7f080202;
   public static final int tooltip_frame_dark = 0x7f080203;
   /**
    * Largest value in the class, 0x7f080204; a field added after it and meant to keep the
    * ascending order would need a larger number than this.
    */
   public static final int tooltip_frame_light = 0x7f080204;

   static {
      // Runs once, when the class is first initialized, and gives each blank final field its only
      // value. Java requires every blank static final to be assigned exactly once here, so
      // dropping or repeating one of these three lines stops compilation. Until this block runs,
      // the three fields read as 0, which none of the written values ever is.
      img_action_failed = 0x7f08016a;
      // 0x7f08016d keeps the ascending order between img_action_no_connection at 0x7f08016c and
      // img_action_restricted at 0x7f08016e.
      img_action_not_found = 0x7f08016d;
      // 0x7f08016f fills the slot between img_action_restricted at 0x7f08016e and
      // img_action_waiting at 0x7f080170, so with all three assignments done, the run from
      // 0x7f080169 to 0x7f080170 has no gap.
      img_action_success = 0x7f08016f;
   }
}
