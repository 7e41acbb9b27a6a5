/*
 * Reply of getCategories: a success flag and the list of Category entries, null if absent.
 */
package com.dalnerio.model;

import java.util.List;

public class CategoryResponse {
    private boolean success;
    private List<Category> categories;

    public boolean isSuccess() {
        return success;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
