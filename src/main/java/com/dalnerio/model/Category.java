package com.dalnerio.model;

/**
 * Meal category; the id is integer text.
 */
public class Category {
    private String id, name, image;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
