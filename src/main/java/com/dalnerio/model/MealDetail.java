/*
 * Plain holder that Gson fills by field name from the meal details reply; nothing here checks or
 * converts the values.
 */
package com.dalnerio.model;

/**
 * Reply of getMealDetails.php; restaurant, restaurantImage and phone belong to the meal's restaurant.
 */
public class MealDetail {
    /**
     * Stays false when the reply lacks the flag, so callers testing isSuccess treat that as
     * failure.
     */
    private boolean success;
    private String name, categoryName, city, restaurantImage, restaurant, phone, ingredients;

    public boolean isSuccess() { return success; }
    public String getName() { return name; }
    public String getCategoryName() { return categoryName; }
    public String getCity() { return city; }
    public String getRestaurantImage() { return restaurantImage; }
    public String getRestaurant() { return restaurant; }
    public String getPhone() { return phone; }
    public String getIngredients() { return ingredients; }
}
