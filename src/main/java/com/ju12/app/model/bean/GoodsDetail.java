/*
 * Read-only pair of a Goods and a phone; either getter returns null when that field was never
 * filled.
 */
package com.ju12.app.model.bean;

/**
 * A goods item together with its seller's customer service phone.
 */
public class GoodsDetail {

    private String phone;
    private Goods goods;

    public String getPhone() {
        return phone;
    }

    public Goods getGoods() {
        return goods;
    }
}
