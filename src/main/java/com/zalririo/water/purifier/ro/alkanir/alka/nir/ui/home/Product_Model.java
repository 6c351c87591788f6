/*
 * Immutable product record whose five values are set only by the constructor and read through
 * getters. HomeFragment passes the MRP as product_price and the StandardPrice as product_rprice,
 * so the argument order alone decides which price is which.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

/**
 * One product as the pickers list it: id, name, image, price and MRP.
 */
public class Product_Model {
    private String product_id, product_name, product_img, product_price, product_rprice;

    public Product_Model(String product_id, String product_name, String product_img, String product_price, String product_rprice) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_img = product_img;
        this.product_price = product_price;
        this.product_rprice = product_rprice;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_rprice() {
        return product_rprice;
    }
}
