/*
 * Mutable bean for one store row. It is created empty and filled field by field through setters,
 * with getters returning the id, title and icon. Each field stays null until its setter runs.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

/**
 * One store a purchase can be claimed from.
 */
public class Store_Model {
    private String store_id, store_title, store_icon, store_description;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_title() {
        return store_title;
    }

    public void setStore_title(String store_title) {
        this.store_title = store_title;
    }

    public String getStore_icon() {
        return store_icon;
    }

    public void setStore_icon(String store_icon) {
        this.store_icon = store_icon;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }
}
