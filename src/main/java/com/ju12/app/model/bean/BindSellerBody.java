/*
 * Write-only request body: there are only setters, so the caller fills both strings before the
 * object is sent.
 */
package com.ju12.app.model.bean;

/**
 * Body of the bind-seller request: the user id (as a string) and the store's auth code.
 */
public class BindSellerBody {

    private String userId;
    private String code;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
