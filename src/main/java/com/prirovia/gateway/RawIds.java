package com.prirovia.gateway;

/**
 * Raw resource ids, which must equal the values in the packaged resources.
 */
public final class RawIds {
    public static final int prirovia_loader = 2131886089;
    public static final int tickertape_loader = 2131886090;
}
