/*
 * One support-chat entry from getMessageSupport: an active flag plus a nested Messages object.
 */
package com.dalnerio.model;

public class BaseMessageSupport {
    private boolean active;
    private Messages messages;

    public BaseMessageSupport() {
    }

    public boolean isActive() {
        return active;
    }

    public Messages getMessages() {
        return messages;
    }
}
