package com.ju12.app.model.bean;

/**
 * Credentials sent to login, register and change-password. The username is the mobile number.
 */
public class UserModel {

    private String username;
    private String password;

    public UserModel() {
    }

    public UserModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
