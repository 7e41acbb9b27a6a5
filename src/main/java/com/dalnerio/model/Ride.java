/*
 * Holds a ride id and its price as a double, both set once in the constructor and only read
 * afterwards.
 */
package com.dalnerio.model;

public class Ride {
    private String id;
    private double ridePrice;

    public Ride(String id, double ridePrice) {
        this.id = id;
        this.ridePrice = ridePrice;
    }

    public String getId() {
        return id;
    }

    public double getRidePrice() {
        return ridePrice;
    }
}
