/*
 * One element of the getMyCorridas array: a success flag, a message and a single Corridas record.
 */
package com.dalnerio.model;

public class MyCorridaResponse {
    private boolean success;
    private String message;
    private Corridas corrida;

    public boolean isSuccess() { return success; }
    public Corridas getCorrida() { return corrida; }
    public String getMessage() { return message; }
}
