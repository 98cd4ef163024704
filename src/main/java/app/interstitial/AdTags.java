/*
 * Holds one shared string constant, assigned once in the static initializer.
 */
package app.interstitial;

public class AdTags {
    static public final String tag;

    static {
        tag = "b";
    }
}
