/*
 * Holds one fixed integer identifier that callers copy in as a compile-time constant.
 */
package app.res.ids;

public final class MenuIds {
    public static final int menu = 2131820544;
}
