/*
 * Holds one shared, fixed array of three integer ids.
 */
package app.ads;

public final class ThemeAttributes {
    public static final int[] attributeIds = {2130903151, 2130903412, 2130903472};
}
