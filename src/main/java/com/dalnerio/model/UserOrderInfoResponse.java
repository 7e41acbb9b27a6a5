/*
 * Wraps a success flag and a UserInfo; getUserInfo returns the field named user.
 */
package com.dalnerio.model;

public class UserOrderInfoResponse {
    private boolean success;
    private UserInfo user;

    public boolean isSuccess() {
        return success;
    }

    public UserInfo getUserInfo() {
        return user;
    }
}
