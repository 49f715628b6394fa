package isword.gg.lostGuardianGlb;

public final class BuildConfig {
  public static final FlavorGroup flavor = FlavorGroup.GOOGLE_PLAY;
}
