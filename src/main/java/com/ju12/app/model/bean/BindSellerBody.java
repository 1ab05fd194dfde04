package com.ju12.app.model.bean;

/**
 * Body of the bind-seller request: the user id (as a string) and the store's auth code.
 */
public class BindSellerBody {

    private String userId;
    private String code;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
