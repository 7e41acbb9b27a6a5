/*
 * Holds a success flag and a message that are only read through getters; nothing in this class
 * assigns them.
 */
package com.dalnerio.model;

public class ResponseModel {
    private boolean success;
    private String message;

    // Getters
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
