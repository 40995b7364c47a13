/*
 * Holds a flat table of named int identifiers for drawables and exposes them as public static
 * final fields, so callers read them by name through the class and never build it. It has no
 * methods and no mutable state; the only behaviour is a static initializer that assigns one field.
 * Every field except ic_arrow_download has a literal initializer, which makes it a compile-time
 * constant that javac copies into each class that reads it. The values rise in declaration order
 * but skip numbers in places, so callers should look an id up by its field and not by arithmetic
 * on a neighbour.
 */
package app.helper;

/**
 * Declared final so it cannot be subclassed, and it holds nothing but static fields. Its members
 * therefore act as a shared read-only lookup table with no per-instance data. Because most values
 * are compile-time constants that are inlined into callers, changing one here only reaches a
 * calling class once that class is recompiled too.
 */
public final class DrawableIds {
    /**
     * The lowest value in the table; from here the abc_ fields climb by exactly one per
     * declaration up to 2131230890.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230812;

    public static final int abc_action_bar_item_background_material = 2131230813;

    public static final int abc_btn_borderless_material = 2131230814;

    public static final int abc_btn_check_material = 2131230815;

    public static final int abc_btn_check_material_anim = 2131230816;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230817;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230818;

    public static final int abc_btn_colored_material = 2131230819;

    public static final int abc_btn_default_mtrl_shape = 2131230820;

    public static final int abc_btn_radio_material = 2131230821;

    public static final int abc_btn_radio_material_anim = 2131230822;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230823;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230824;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230825;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230826;

    public static final int abc_cab_background_internal_bg = 2131230827;

    public static final int abc_cab_background_top_material = 2131230828;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230829;

    public static final int abc_control_background_material = 2131230830;

    public static final int abc_dialog_material_background = 2131230831;

    public static final int abc_edit_text_material = 2131230832;

    public static final int abc_ic_ab_back_material = 2131230833;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230834;

    public static final int abc_ic_clear_material = 2131230835;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230836;

    public static final int abc_ic_go_search_api_material = 2131230837;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230838;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230839;

    public static final int abc_ic_menu_overflow_material = 2131230840;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230841;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230842;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230843;

    public static final int abc_ic_search_api_material = 2131230844;

    public static final int abc_ic_voice_search_api_material = 2131230845;

    public static final int abc_item_background_holo_dark = 2131230846;

    public static final int abc_item_background_holo_light = 2131230847;

    public static final int abc_list_divider_material = 2131230848;

    public static final int abc_list_divider_mtrl_alpha = 2131230849;

    public static final int abc_list_focused_holo = 2131230850;

    public static final int abc_list_longpressed_holo = 2131230851;

    public static final int abc_list_pressed_holo_dark = 2131230852;

    public static final int abc_list_pressed_holo_light = 2131230853;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230854;

    public static final int abc_list_selector_background_transition_holo_light = 2131230855;

    public static final int abc_list_selector_disabled_holo_dark = 2131230856;

    public static final int abc_list_selector_disabled_holo_light = 2131230857;

    public static final int abc_list_selector_holo_dark = 2131230858;

    public static final int abc_list_selector_holo_light = 2131230859;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230860;

    public static final int abc_popup_background_mtrl_mult = 2131230861;

    public static final int abc_ratingbar_indicator_material = 2131230862;

    public static final int abc_ratingbar_material = 2131230863;

    public static final int abc_ratingbar_small_material = 2131230864;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230865;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230866;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230867;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230868;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230869;

    public static final int abc_seekbar_thumb_material = 2131230870;

    public static final int abc_seekbar_tick_mark_material = 2131230871;

    public static final int abc_seekbar_track_material = 2131230872;

    public static final int abc_spinner_mtrl_am_alpha = 2131230873;

    public static final int abc_spinner_textfield_background_material = 2131230874;

    public static final int abc_star_black_48dp = 2131230875;

    public static final int abc_star_half_black_48dp = 2131230876;

    public static final int abc_switch_thumb_material = 2131230877;

    public static final int abc_switch_track_mtrl_alpha = 2131230878;

    public static final int abc_tab_indicator_material = 2131230879;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230880;

    public static final int abc_text_cursor_material = 2131230881;

    public static final int abc_text_select_handle_left_mtrl = 2131230882;

    public static final int abc_text_select_handle_middle_mtrl = 2131230883;

    public static final int abc_text_select_handle_right_mtrl = 2131230884;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230885;

    public static final int abc_textfield_default_mtrl_alpha = 2131230886;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230887;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230888;

    public static final int abc_textfield_search_material = 2131230889;

    /**
     * The abc_ group ends here, and the next two fields follow at 2131230891 and 2131230892
     * without a gap.
     */
    public static final int abc_vector_test = 2131230890;

    public static final int avd_hide_password = 2131230891;

    public static final int avd_show_password = 2131230892;

    /**
     * The btn_ checkbox and radio fields carry on the same run, from 2131230893 through
     * 2131230900.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230893;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230894;

    public static final int btn_checkbox_unchecked_mtrl = 2131230895;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230896;

    public static final int btn_radio_off_mtrl = 2131230897;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230898;

    public static final int btn_radio_on_mtrl = 2131230899;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230900;

    /**
     * The common_ group continues the run unbroken from 2131230901 to 2131230919, with dark, light
     * and disabled variants interleaved in declaration order.
     */
    public static final int common_full_open_on_phone = 2131230901;

    public static final int common_google_signin_btn_icon_dark = 2131230902;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230903;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230904;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230905;

    public static final int common_google_signin_btn_icon_disabled = 2131230906;

    public static final int common_google_signin_btn_icon_light = 2131230907;

    public static final int common_google_signin_btn_icon_light_focused = 2131230908;

    public static final int common_google_signin_btn_icon_light_normal = 2131230909;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230910;

    public static final int common_google_signin_btn_text_dark = 2131230911;

    public static final int common_google_signin_btn_text_dark_focused = 2131230912;

    public static final int common_google_signin_btn_text_dark_normal = 2131230913;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230914;

    public static final int common_google_signin_btn_text_disabled = 2131230915;

    public static final int common_google_signin_btn_text_light = 2131230916;

    public static final int common_google_signin_btn_text_light_focused = 2131230917;

    public static final int common_google_signin_btn_text_light_normal = 2131230918;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230919;

    /**
     * The run breaks here: 2131230920 is skipped, so this group starts one higher than the last
     * common_ value would suggest.
     */
    public static final int design_fab_background = 2131230921;

    public static final int design_ic_visibility = 2131230922;

    public static final int design_ic_visibility_off = 2131230923;

    public static final int design_password_eye = 2131230924;

    public static final int design_snackbar_background = 2131230925;

    /**
     * Another skip: 2131230926 does not appear, so the two googleg_ fields sit at 2131230927 and
     * 2131230928.
     */
    public static final int googleg_disabled_color_18 = 2131230927;

    public static final int googleg_standard_color_18 = 2131230928;

    /**
     * A wider gap follows, jumping from 2131230928 to 2131230936. The numbers in between belong to
     * none of the fields here.
     */
    public static final int ic_arrow_back_black_24 = 2131230936;

    /**
     * Left without an initializer, so this is a blank final and not a constant expression; its
     * value comes from the static block at the end of the class. As a result, javac does not
     * inline it into callers and each read fetches the field at run time. It also cannot be used
     * as a case label in a switch, unlike the literal-initialized fields.
     */
    public static final int ic_arrow_download;

    /**
     * Resumes at 2131230944 after the 2131230938 held by ic_arrow_download, keeping the ascending
     * order when that field is counted. The six ic_call_ values that follow are consecutive.
     */
    public static final int ic_call_answer = 2131230944;

    public static final int ic_call_answer_low = 2131230945;

    public static final int ic_call_answer_video = 2131230946;

    public static final int ic_call_answer_video_low = 2131230947;

    public static final int ic_call_decline = 2131230948;

    public static final int ic_call_decline_low = 2131230949;

    /**
     * Jumps from 2131230949 to 2131230955. The next field follows directly at 2131230956.
     */
    public static final int ic_clear_black_24 = 2131230955;

    public static final int ic_clock_black_24dp = 2131230956;

    /**
     * The largest jump so far: from 2131230956 straight to 2131231026, with nothing declared for
     * the seventy numbers between.
     */
    public static final int ic_keyboard_black_24dp = 2131231026;

    /**
     * The ic_m3_chip_ trio runs 2131231030 to 2131231032, and the ic_mtrl_ group then restarts at
     * 2131231040.
     */
    public static final int ic_m3_chip_check = 2131231030;

    public static final int ic_m3_chip_checked_circle = 2131231031;

    public static final int ic_m3_chip_close = 2131231032;

    public static final int ic_mtrl_checked_circle = 2131231040;

    public static final int ic_mtrl_chip_checked_black = 2131231041;

    public static final int ic_mtrl_chip_checked_circle = 2131231042;

    public static final int ic_mtrl_chip_close_circle = 2131231043;

    /**
     * Stands alone at 2131231060, well above the preceding 2131231043.
     */
    public static final int ic_search_black_24 = 2131231060;

    /**
     * Starts a long block at 2131231111 that runs consecutively through the m3_ and material_
     * fields up to 2131231131.
     */
    public static final int m3_appbar_background = 2131231111;

    public static final int m3_avd_hide_password = 2131231112;

    public static final int m3_avd_show_password = 2131231113;

    public static final int m3_password_eye = 2131231114;

    public static final int m3_popupmenu_background_overlay = 2131231115;

    public static final int m3_radiobutton_ripple = 2131231116;

    public static final int m3_selection_control_ripple = 2131231117;

    public static final int m3_tabs_background = 2131231118;

    public static final int m3_tabs_line_indicator = 2131231119;

    public static final int m3_tabs_rounded_line_indicator = 2131231120;

    public static final int m3_tabs_transparent_background = 2131231121;

    public static final int material_cursor_drawable = 2131231122;

    public static final int material_ic_calendar_black_24dp = 2131231123;

    public static final int material_ic_clear_black_24dp = 2131231124;

    public static final int material_ic_edit_black_24dp = 2131231125;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231126;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231127;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231128;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231129;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231130;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231131;

    /**
     * Skips 2131231132, and from here the mtrl_, navigation_ and notification fields stay
     * consecutive up to 2131231182.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231133;

    /**
     * The checkbox fields list each state and each transition between states as its own id, so a
     * pairing such as checked to unchecked has a distinct value from unchecked to checked.
     */
    public static final int mtrl_checkbox_button = 2131231134;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231135;

    public static final int mtrl_checkbox_button_icon = 2131231136;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231137;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231138;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231139;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231140;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231141;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231142;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231143;

    public static final int mtrl_dialog_background = 2131231144;

    public static final int mtrl_dropdown_arrow = 2131231145;

    public static final int mtrl_ic_arrow_drop_down = 2131231146;

    public static final int mtrl_ic_arrow_drop_up = 2131231147;

    public static final int mtrl_ic_cancel = 2131231148;

    public static final int mtrl_ic_check_mark = 2131231149;

    public static final int mtrl_ic_checkbox_checked = 2131231150;

    public static final int mtrl_ic_checkbox_unchecked = 2131231151;

    public static final int mtrl_ic_error = 2131231152;

    public static final int mtrl_ic_indeterminate = 2131231153;

    public static final int mtrl_navigation_bar_item_background = 2131231154;

    public static final int mtrl_popupmenu_background = 2131231155;

    public static final int mtrl_popupmenu_background_overlay = 2131231156;

    /**
     * The switch thumb fields likewise split by state and by transition, giving
     * thumb-checked-pressed and thumb-pressed-checked different values (2131231159 and
     * 2131231162).
     */
    public static final int mtrl_switch_thumb = 2131231157;

    public static final int mtrl_switch_thumb_checked = 2131231158;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231159;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231160;

    public static final int mtrl_switch_thumb_pressed = 2131231161;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231162;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231163;

    public static final int mtrl_switch_thumb_unchecked = 2131231164;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231165;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231166;

    public static final int mtrl_switch_track = 2131231167;

    public static final int mtrl_switch_track_decoration = 2131231168;

    public static final int mtrl_tabs_default_indicator = 2131231169;

    public static final int navigation_empty_icon = 2131231170;

    public static final int notification_action_background = 2131231171;

    public static final int notification_bg = 2131231172;

    public static final int notification_bg_low = 2131231173;

    public static final int notification_bg_low_normal = 2131231174;

    public static final int notification_bg_low_pressed = 2131231175;

    public static final int notification_bg_normal = 2131231176;

    public static final int notification_bg_normal_pressed = 2131231177;

    public static final int notification_icon_background = 2131231178;

    public static final int notification_template_icon_bg = 2131231179;

    public static final int notification_template_icon_low_bg = 2131231180;

    public static final int notification_tile_bg = 2131231181;

    public static final int notify_panel_notification_icon_bg = 2131231182;

    /**
     * Jumps from 2131231182 to 2131231234, the start of the final three consecutive values.
     */
    public static final int test_level_drawable = 2131231234;

    public static final int tooltip_frame_dark = 2131231235;

    /**
     * The highest value in the table.
     */
    public static final int tooltip_frame_light = 2131231236;

    static {
        // Sets 2131230938, which falls between ic_arrow_back_black_24 at 2131230936 and
        // ic_call_answer at 2131230944, so the table stays ascending. Moving this value into the
        // field's declaration would make it a compile-time constant, inlined into callers like the
        // others.
        ic_arrow_download = 2131230938;
    }
}
