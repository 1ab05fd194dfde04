/*
 * Write-only pair of int ids; a field left unset stays 0, since both are primitives.
 */
package com.ju12.app.model.bean;

/**
 * Body of the add/remove favourite requests.
 */
public class FavoriteGood {

    private int userId;
    private int goodId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }
}
