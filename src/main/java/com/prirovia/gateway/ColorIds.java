package com.prirovia.gateway;

/**
 * Color resource ids, which must equal the values in the packaged resources.
 */
public final class ColorIds {
    public static final int colorPrimary = 2131099870;
    public static final int colorSurface = 2131099919;
}
