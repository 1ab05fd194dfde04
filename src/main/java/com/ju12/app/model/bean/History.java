/*
 * Both ids are set only in the constructor and there are no accessors, so the class's own methods
 * never change them.
 */
package com.ju12.app.model.bean;

/**
 * Body of a browse-history entry: which user looked at which goods.
 */
public class History {

    private int userId;
    private int goodsId;

    public History(int userId, int goodsId) {
        this.userId = userId;
        this.goodsId = goodsId;
    }
}
