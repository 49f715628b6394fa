/*
 * Defines a fixed set of three named constants with no fields or methods.
 */
package isword.gg.lostGuardianGlb;

public enum ProductFlavor {

    GOOGLE_PLAY,
    ONE_STORE,
    DEMO;

}
