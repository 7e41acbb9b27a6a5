/*
 * Fields are set once in the constructor and only read through getters, so a changed restaurant
 * needs a new instance.
 */
package com.dalnerio.model;

/**
 * The logged-in owner's restaurant; address holds the city the server gives.
 */
public class Restaurant {
    private String id, name, icon, address, phone;

    /**
     * Arguments go in the order id, name, icon, address, phone; all are strings, so swapping two
     * still compiles.
     */
    public Restaurant(String id, String name, String icon, String address, String phone) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.address = address;
        this.phone = phone;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getAddress() { return address; }
    public String getPhone() { return phone; }
}
