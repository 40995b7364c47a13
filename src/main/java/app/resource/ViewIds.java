/*
 * Holds named int constants in one flat table. Most are set inline and so are compile-time
 * constants that javac copies into each class that reads them. Eleven, from action_btn_lay to
 * yearView, are blank finals set in the static block. Those are read from this class at run time,
 * reading one triggers class initialization, and none can be a switch case label. Across all
 * fields, wherever they are set, values rise strictly in listing order, so no value repeats.
 */
package app.resource;

/**
 * The class is final and has only static fields, so it is used through the class name and never
 * subclassed.
 */
public final class ViewIds {
  /**
   * This is the smallest value in the class. The inline constants below are fixed into readers at
   * compile time, so a changed value reaches them only when they are recompiled.
   */
  public static final int action0 = 2131361840;

  public static final int action_bar = 2131361844;

  public static final int action_bar_activity_content = 2131361845;

  public static final int action_bar_container = 2131361846;

  public static final int action_bar_root = 2131361847;

  public static final int action_bar_spinner = 2131361848;

  public static final int action_bar_subtitle = 2131361849;

  public static final int action_bar_title = 2131361850;

  /**
   * Blank final, assigned in the static block. Its value, 2131361851, falls between
   * action_bar_title and action_container, so the listing stays in rising order.
   */
  public static final int action_btn_lay;

  public static final int action_container = 2131361852;

  public static final int action_context_bar = 2131361853;

  public static final int action_divider = 2131361854;

  public static final int action_image = 2131361855;

  public static final int action_menu_divider = 2131361856;

  public static final int action_menu_presenter = 2131361857;

  public static final int action_mode_bar = 2131361858;

  public static final int action_mode_bar_stub = 2131361859;

  public static final int action_mode_close_button = 2131361860;

  public static final int action_text = 2131361867;

  public static final int actions = 2131361868;

  public static final int activity_chooser_view_content = 2131361870;

  public static final int add = 2131361871;

  public static final int alertTitle = 2131361874;

  public static final int async = 2131361885;

  public static final int auto = 2131361886;

  public static final int blocking = 2131361904;

  public static final int bottom = 2131361907;

  public static final int buttonPanel = 2131361940;

  /**
   * Blank final like action_btn_lay. Because it is not a constant variable, code that compares ids
   * against it must use if/else rather than a switch case.
   */
  public static final int cancel_action;

  public static final int center = 2131361952;

  public static final int checkbox = 2131361961;

  public static final int chronometer = 2131361963;

  public static final int container = 2131361980;

  public static final int contentPanel = 2131361982;

  public static final int coordinator = 2131361985;

  public static final int custom = 2131361995;

  public static final int customPanel = 2131361996;

  public static final int decor_content_parent = 2131362004;

  public static final int default_activity_button = 2131362005;

  public static final int design_bottom_sheet = 2131362008;

  public static final int design_menu_item_action_area = 2131362009;

  public static final int design_menu_item_action_area_stub = 2131362010;

  public static final int design_menu_item_text = 2131362011;

  public static final int design_navigation_view = 2131362012;

  public static final int edit_query = 2131362039;

  public static final int end = 2131362042;

  public static final int end_padder = 2131362044;

  public static final int expand_activities_button = 2131362083;

  public static final int expanded_menu = 2131362084;

  public static final int fill = 2131362089;

  public static final int fixed = 2131362099;

  public static final int forever = 2131362102;

  public static final int ghost_view = 2131362111;

  /**
   * Blank final. It must get exactly one assignment in the static block; removing that assignment,
   * or adding a second one, stops the class from compiling.
   */
  public static final int header;

  public static final int home = 2131362126;

  public static final int icon = 2131362134;

  public static final int icon_group = 2131362135;

  public static final int image = 2131362141;

  public static final int info = 2131362148;

  public static final int italic = 2131362153;

  public static final int item_touch_helper_previous_elevation = 2131362154;

  public static final int left = 2131362208;

  public static final int line1 = 2131362212;

  public static final int line3 = 2131362213;

  public static final int listMode = 2131362215;

  public static final int list_item = 2131362216;

  /**
   * Blank final set in the static block to 2131362217, one above list_item.
   */
  public static final int listview;

  public static final int masked = 2131362344;

  public static final int media_actions = 2131362368;

  public static final int message = 2131362369;

  public static final int mini = 2131362371;

  /**
   * month and monthPicker are blank finals holding consecutive values, 2131362372 and 2131362373,
   * both assigned in the static block.
   */
  public static final int month;

  public static final int monthPicker;

  public static final int multiply = 2131362404;

  public static final int navigation_header_container = 2131362424;

  public static final int none = 2131362433;

  public static final int normal = 2131362434;

  public static final int notification_background = 2131362436;

  public static final int notification_main_column = 2131362437;

  public static final int notification_main_column_container = 2131362438;

  /**
   * Blank final. Reading it from another class first runs this class's static initializer, if it
   * has not run yet.
   */
  public static final int ok_action;

  public static final int parallax = 2131362452;

  public static final int parentPanel = 2131362454;

  public static final int parent_matrix = 2131362456;

  /**
   * Blank final set in the static block to 2131362468, just below pin.
   */
  public static final int picker_view;

  public static final int pin = 2131362469;

  public static final int progress_circular = 2131362493;

  public static final int progress_horizontal = 2131362494;

  public static final int radio = 2131362498;

  public static final int right = 2131362506;

  public static final int right_icon = 2131362508;

  public static final int right_side = 2131362509;

  public static final int save_non_transition_alpha = 2131362569;

  public static final int screen = 2131362573;

  public static final int scrollIndicatorDown = 2131362575;

  public static final int scrollIndicatorUp = 2131362576;

  public static final int scrollView = 2131362577;

  public static final int scrollable = 2131362578;

  public static final int search_badge = 2131362581;

  public static final int search_bar = 2131362582;

  public static final int search_button = 2131362584;

  public static final int search_close_btn = 2131362585;

  public static final int search_edit_frame = 2131362586;

  public static final int search_go_btn = 2131362587;

  public static final int search_mag_icon = 2131362588;

  public static final int search_plate = 2131362589;

  public static final int search_src_text = 2131362590;

  public static final int search_voice_btn = 2131362604;

  public static final int select_dialog_listview = 2131362606;

  public static final int shortcut = 2131362611;

  public static final int snackbar_action = 2131362619;

  public static final int snackbar_text = 2131362620;

  public static final int spacer = 2131362635;

  public static final int split_action_bar = 2131362639;

  public static final int src_atop = 2131362646;

  public static final int src_in = 2131362647;

  public static final int src_over = 2131362648;

  public static final int start = 2131362650;

  public static final int status_bar_latest_event_content = 2131362656;

  public static final int submenuarrow = 2131362659;

  public static final int submit_area = 2131362660;

  public static final int tabMode = 2131362664;

  public static final int tag_transition_group = 2131362674;

  public static final int text = 2131362688;

  public static final int text2 = 2131362689;

  public static final int textSpacerNoButtons = 2131362691;

  public static final int textSpacerNoTitle = 2131362692;

  public static final int textinput_counter = 2131362698;

  public static final int textinput_error = 2131362699;

  public static final int time = 2131362704;

  /**
   * Blank final whose static-block value, 2131362705, falls between time and titleDividerNoCustom.
   */
  public static final int title;

  public static final int titleDividerNoCustom = 2131362706;

  public static final int title_template = 2131362707;

  public static final int top = 2131362711;

  public static final int topPanel = 2131362712;

  public static final int touch_outside = 2131362713;

  public static final int transition_current_scene = 2131362716;

  public static final int transition_layout_save = 2131362717;

  public static final int transition_position = 2131362718;

  public static final int transition_scene_layoutid_cache = 2131362719;

  public static final int transition_transform = 2131362720;

  /**
   * Values jump here from 2131362720 to 2131362938, and the rising order still holds across the
   * gap.
   */
  public static final int uniform = 2131362938;

  public static final int up = 2131362940;

  public static final int view_offset_helper = 2131362948;

  public static final int visible = 2131362954;

  /**
   * This is the largest inline value; only year and yearView, set in the static block, are larger.
   */
  public static final int wrap_content = 2131362969;

  /**
   * year and yearView are blank finals and hold the largest values in the class, 2131362977 and
   * 2131362978.
   */
  public static final int year;

  public static final int yearView;

  static {
    // Runs once at class initialization and assigns each of the eleven blank finals exactly once.
    // The order of these assignments does not matter, since none of them reads another.
    action_btn_lay = 2131361851;
    cancel_action = 2131361944;
    header = 2131362123;
    listview = 2131362217;
    month = 2131362372;
    monthPicker = 2131362373;
    ok_action = 2131362444;
    picker_view = 2131362468;
    title = 2131362705;
    year = 2131362977;
    yearView = 2131362978;
  }
}
