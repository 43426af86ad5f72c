package com.quarilia.presentation.view.service;

/**
 * The message the server returns when an SNS token is registered.
 */
public class RegisterSnsTokenModel {
    private String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
