package com.prirovia.gateway.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One broker the gateway can connect to. Java accessors, so Kotlin callers may read
 * isIframePlatform both as a property and as a call.
 */
public class BrokerConfig implements Parcelable {
  private String broker;
  private String brokerDisplayName;
  private String brokerShortName;
  private String baseLoginURL;
  private String platformURL;
  private String leprechaunURL;
  private String gatewayLoginConsent;
  private boolean isIframePlatform;
  private Boolean topBroker;
  private Integer popularity;

  public BrokerConfig() {
  }

  protected BrokerConfig(Parcel in) {
    broker = in.readString();
    brokerDisplayName = in.readString();
    brokerShortName = in.readString();
    baseLoginURL = in.readString();
    platformURL = in.readString();
    leprechaunURL = in.readString();
    gatewayLoginConsent = in.readString();
    isIframePlatform = in.readInt() != 0;
    topBroker = (Boolean) in.readValue(Boolean.class.getClassLoader());
    popularity = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  public String getBroker() {
    return broker;
  }

  public String getBrokerDisplayName() {
    return brokerDisplayName;
  }

  public String getBrokerShortName() {
    return brokerShortName;
  }

  public String getBaseLoginURL() {
    return baseLoginURL;
  }

  public String getPlatformURL() {
    return platformURL;
  }

  public String getLeprechaunURL() {
    return leprechaunURL;
  }

  public String getGatewayLoginConsent() {
    return gatewayLoginConsent;
  }

  public boolean isIframePlatform() {
    return isIframePlatform;
  }

  public Boolean getTopBroker() {
    return topBroker;
  }

  public Integer getPopularity() {
    return popularity;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(broker);
    dest.writeString(brokerDisplayName);
    dest.writeString(brokerShortName);
    dest.writeString(baseLoginURL);
    dest.writeString(platformURL);
    dest.writeString(leprechaunURL);
    dest.writeString(gatewayLoginConsent);
    dest.writeInt(isIframePlatform ? 1 : 0);
    dest.writeValue(topBroker);
    dest.writeValue(popularity);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "BrokerConfig(broker=" + broker + ", isIframePlatform=" + isIframePlatform + ")";
  }

  public static final Creator<BrokerConfig> CREATOR = new Creator<BrokerConfig>() {
    @Override
    public BrokerConfig createFromParcel(Parcel in) {
      return new BrokerConfig(in);
    }

    @Override
    public BrokerConfig[] newArray(int size) {
      return new BrokerConfig[size];
    }
  };
}
