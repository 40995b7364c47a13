/*
 * Holds named int constants in one flat table. Most are initialized inline and are therefore
 * compile-time constants, which javac copies into every class that reads them. month_ripplr is a
 * blank final set in the static block, so readers fetch it from this class at run time, and it
 * cannot serve as a switch case label. Within the class the values rise strictly in listing order,
 * so none repeats, and none falls in the range used by ViewIds.
 */
package app.resource;

/**
 * The class is final, so no subclass can add or shadow constants, and it has no instance state,
 * only the static fields below.
 */
public final class DrawableIds {
  /**
   * This is the smallest value in the class. Like every inline constant here, a changed value
   * reaches other classes only after they are recompiled, since their copies are fixed at compile
   * time.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230812;

  public static final int abc_action_bar_item_background_material = 2131230813;

  public static final int abc_btn_borderless_material = 2131230814;

  public static final int abc_btn_check_material = 2131230815;

  /**
   * The sequence skips values, here from 2131230815 to 2131230817, so the values do not count the
   * names, and a constant's position does not give its value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230817;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230818;

  public static final int abc_btn_colored_material = 2131230819;

  public static final int abc_btn_default_mtrl_shape = 2131230820;

  public static final int abc_btn_radio_material = 2131230821;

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

  public static final int abc_switch_thumb_material = 2131230877;

  public static final int abc_switch_track_mtrl_alpha = 2131230878;

  public static final int abc_tab_indicator_material = 2131230879;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230880;

  public static final int abc_text_cursor_material = 2131230881;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230885;

  public static final int abc_textfield_default_mtrl_alpha = 2131230886;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230887;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230888;

  public static final int abc_textfield_search_material = 2131230889;

  public static final int abc_vector_test = 2131230890;

  public static final int avd_hide_password = 2131230891;

  public static final int avd_show_password = 2131230892;

  public static final int design_fab_background = 2131230921;

  public static final int design_ic_visibility = 2131230922;

  public static final int design_ic_visibility_off = 2131230923;

  public static final int design_password_eye = 2131230924;

  public static final int design_snackbar_background = 2131230925;

  /**
   * Blank final: it has no initializer here and takes its value in the static block, which must
   * assign it exactly once or the class will not compile. It is not a constant variable, so
   * reading it from another class triggers this class's initialization.
   */
  public static final int month_ripplr;

  /**
   * This is the first inline constant after month_ripplr. Its value, 2131231170, lies above
   * month_ripplr's 2131231132, which keeps the rising order.
   */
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

  public static final int tooltip_frame_dark = 2131231235;

  /**
   * This is the last and largest value in the class.
   */
  public static final int tooltip_frame_light = 2131231236;

  static {
    // Runs once, when the class is initialized. The value keeps the rising order between
    // design_snackbar_background and navigation_empty_icon. Moving it to an inline initializer
    // would make the field a compile-time constant again, and other classes would start copying
    // its value.
    month_ripplr = 2131231132;
  }
}
