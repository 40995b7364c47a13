package com.valdevel.feature_tax_object;

/**
 * Build settings of this part of the app: one flavour, "prod".
 */
public final class BuildConfig {
  public static final String FLAVOR = "prod";
}
