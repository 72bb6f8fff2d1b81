/*
 * Plain holder for four strings: an id, a category, a date text and a description. Each is set and
 * read through its own getter and setter, with no checks or parsing, so a field stays null until
 * it is set.
 */
package com.zallenix.IUser.my_models;

/**
 * One help entry or category; the notifications screen reuses it for its rows.
 */
public class Help_model {
    private String id, category, dated, description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
