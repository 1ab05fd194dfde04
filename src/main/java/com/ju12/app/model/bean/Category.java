/*
 * Read-only category node whose sub list nests the same type, so categories form a tree; callers
 * must null-check sub before iterating.
 */
package com.ju12.app.model.bean;

import java.util.List;

/**
 * A goods category. sub is null for a category without sub-categories.
 */
public class Category {

    private int id;
    private String name;
    private List<Category> sub;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Category> getSub() {
        return sub;
    }
}
