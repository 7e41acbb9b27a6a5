/*
 * Holds one menu item, with every value, the price included, kept as text.
 */
package com.dalnerio.model;

public class Meal {
    private String id, category, name, price, image, restaurant, ingredients, city;

    /**
     * The sixth argument is ingredients and the seventh is restaurant, the reverse of the field
     * declaration, so positional calls must follow the parameters, not the fields. Both are
     * Strings, so a swap still compiles.
     */
    public Meal(String id, String category, String name, String price, String image, String ingredients, String restaurant, String city) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.image = image;
        this.ingredients = ingredients;
        this.price = price;
        this.restaurant = restaurant;
        this.city = city;
    }

    public String getId() { return id; }
    public String getCategory() { return category; }
    public String getName() { return name; }
    public String getPrice() { return price; }
    public String getImage() { return image; }
    public String getRestaurant() { return restaurant; }
    public String getIngredients() {
        return ingredients;
    }
    public String getCity() {
        return city;
    }
}
