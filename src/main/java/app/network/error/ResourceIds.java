/*
 * Holds named int constants. All but one are constant variables, so other classes take their
 * values at compile time and must be rebuilt to see a change.
 */
package app.network.error;

public final class ResourceIds {
  public static final int abc_config_activityDefaultDur = 2131427328;

  public static final int abc_config_activityShortDur = 2131427329;

  public static final int cancel_button_image_alpha = 2131427332;

  public static final int config_tooltipAnimTime = 2131427334;

  public static final int google_play_services_version = 2131427337;

  public static final int multipleAppKabKotId = 2131427395;

  public static final int network_request_timeout;

  public static final int singleAppKabKotId = 2131427398;

  public static final int singleAppKabKotId_dev = 2131427399;

  public static final int singleOPDId = 2131427400;

  public static final int singleOPDId_dev = 2131427401;

  public static final int status_bar_notification_info_maxnum = 2131427402;

  static {
    // Set in the static initializer, so this field is not a constant expression: it is read at run
    // time and cannot be a switch case label.
    network_request_timeout = 2131427396;
  }
}
