package co.id.valdevel.data_garrodor;

/**
 * Build settings of this part of the app: one flavour, "prod".
 */
public final class BuildConfig {
  public static final String FLAVOR = "prod";
}
