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

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getSub() {
        return sub;
    }

    public void setSub(List<Category> sub) {
        this.sub = sub;
    }
}
