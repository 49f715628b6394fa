package isword.gg.lostGuardianGlb;

/**
 * Enum with all flavors of the app.
 *
 */
public enum FlavorGroup {
  /**
   * BuildConfig.flavor selects one of these values and is set to GOOGLE_PLAY.
   */
  GOOGLE_PLAY,
  ONE_STORE,
  DEMO
}
