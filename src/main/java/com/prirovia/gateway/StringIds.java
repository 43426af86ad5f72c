package com.prirovia.gateway;

/**
 * String resource ids, which must equal the values in the packaged resources.
 */
public final class StringIds {
    public static final int loginTitle = 2131951672;
    public static final int loginSubtitle = 2131951765;
    public static final int retryMessage = 2131951766;
    public static final int closeLabel = 2131951769;
    public static final int app_name = R.string.app_name;

}
