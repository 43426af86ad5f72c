package com.prirovia.gateway;

/**
 * Attribute resource ids, which must equal the values in the packaged resources.
 */
public final class AttrIds {
    public static final int attrBackground = 2130772020;
    public static final int attrElevation = 2130772018;
    public static final int attrRadius = 2130772017;
}
