/*
 * Holds one list for a delivery screen, either meals or categories, tagged by an int type that is
 * stored as given.
 */
package com.dalnerio.model;

import java.util.List;

public class DeliveryModel {
    private int type;
    private List<Meal> meals;
    private List<Category> categories;

    public DeliveryModel(int type, List<Meal> meals){
        this.type = type;
        this.meals = meals;
    }

    /**
     * The String parameter keeps this signature distinct from the meal constructor, since both
     * list types erase to List; its value is not stored.
     */
    public DeliveryModel(int type, String cate, List<Category> categories){
        this.type = type;
        this.categories = categories;
    }

    public int getType(){return type;}
    public List<Meal> getMeals(){return meals;}
    public List<Category> getCategories(){return categories;}
}
