package com.dalnerio.model;

/**
 * Reply of getRestaurant.php: the restaurant owned by the given user.
 */
public class RestaurantResponse {
    private boolean success;
    private String id, name, icon, city, phone;

    public boolean isSuccess() { return success; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getCity() { return city; }
    public String getPhone() { return phone; }
}
