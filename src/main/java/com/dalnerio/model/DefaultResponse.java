/*
 * Success flag and message returned by the driver, rating and restaurant update endpoints.
 */
package com.dalnerio.model;

public class DefaultResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
