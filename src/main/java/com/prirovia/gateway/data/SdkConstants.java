package com.prirovia.gateway.data;

/**
 * Constants shared by the SDK screens.
 */
public final class SdkConstants {

  private SdkConstants() {
  }

  /**
   * Errors reported to the host, each with its code and its message.
   */
  public enum ErrorMap {
    API_ERROR(2000, "api_error"),
    INVALID_TRANSACTION_ID(2001, "invalid_transactionId"),
    TRANSACTION_EXPIRED_BEFORE(2002, "transaction_expired"),
    CLOSED_BROKER_CHOOSER(2003, "user_cancelled"),
    NO_BROKER_ERROR(2004, "no_broker"),
    MARKET_CLOSED_ERROR(2005, "market_closed"),
    SIGNUP_OTHER_BROKER(2006, "signup_other_broker");

    private final int code;
    private final String error;

    ErrorMap(int code, String error) {
      this.code = code;
      this.error = error;
    }

    public int getCode() {
      return code;
    }

    public String getError() {
      return error;
    }
  }
}
