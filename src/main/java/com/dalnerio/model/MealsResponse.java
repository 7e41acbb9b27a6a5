/*
 * Reply of the meal list, search, stock and sales endpoints: a success flag, a message and the
 * meals list.
 */
package com.dalnerio.model;

import java.util.List;

public class MealsResponse {
    private boolean success;
    private String message;
    private List<Meal> meals;

    public boolean isSuccess() {
        return success;
    }

    public List<Meal> getMeals() {
        return meals;
    }

    public String getMessage() {
        return message;
    }
}
