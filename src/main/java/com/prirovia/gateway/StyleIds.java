package com.prirovia.gateway;

/**
 * Style resource id, which must equal the value in the packaged resources.
 */
public final class StyleIds {
    public static final int themeStyle = 2132017834;
}
