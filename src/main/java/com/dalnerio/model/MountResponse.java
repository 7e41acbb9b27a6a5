/*
 * Reply of getMontant: a success flag, a message and the mount value as a string.
 */
package com.dalnerio.model;

public class MountResponse {
    private boolean success;
    private String message;
    private String mount;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getMount() { return mount; }
}
