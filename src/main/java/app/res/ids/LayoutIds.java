/*
 * Holds two fixed integer identifiers that callers copy in as compile-time constants.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int firstLayout = 2131427330;
    public static final int secondLayout = 2131427359;
}
