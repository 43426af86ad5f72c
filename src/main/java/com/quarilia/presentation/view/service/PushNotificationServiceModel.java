package com.quarilia.presentation.view.service;

/**
 * The device token, endpoint and platform of a push registration, as handed to the screens.
 */
public class PushNotificationServiceModel {
    private String deviceToken = "";
    private String endpoint = "";
    private String platform = "";

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
