/*
 * One element of the order list replies: an active flag and its Corridas record.
 */
package com.dalnerio.model;

public class OrderResponse {
    private boolean active;
    private Corridas corrida;

    public boolean isActive() { return active; }
    public Corridas getCorrida() { return corrida; }
}
