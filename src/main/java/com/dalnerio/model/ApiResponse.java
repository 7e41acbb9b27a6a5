/*
 * Reply holding a success flag and a message; apagarCorrida returns it.
 */
package com.dalnerio.model;

public class ApiResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
