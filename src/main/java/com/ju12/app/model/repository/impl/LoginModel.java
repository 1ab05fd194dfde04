/*
 * Stores the login session (user id, token and mobile phone) in a private SharedPreferences file
 * named login_info, and reads each value back with a placeholder default when it is absent.
 * isLogin treats the user as logged in only when all three values are present, and logout removes
 * every stored key.
 */
package com.ju12.app.model.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoginModel {

    private SharedPreferences sharedPreferences;

    @Inject
    public LoginModel(Context context) {
        sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    public void saveUserId(int id) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // following getter already sees the new value.
        sharedPreferences.edit().putInt("user_id", id).apply();
    }

    public void saveToken(String token) {
        sharedPreferences.edit().putString("token", token).apply();
    }

    public void saveMobilePhone(String mobilePhone) {
        sharedPreferences.edit().putString("mobile_phone", mobilePhone).apply();
    }

    public String getMobilePhone() {
        return sharedPreferences.getString("mobile_phone", "no mobile phone");
    }

    public String getToken() {
        return sharedPreferences.getString("token", "no token");
    }

    public int getUserId() {
        return sharedPreferences.getInt("user_id", 0);
    }

    public boolean isLogin() {

        // A missing value comes back as its default, so a stored id of 0, or a token literally
        // equal to "no token", also counts as logged out.
        return  getUserId() != 0 && !getToken().equals("no token") && !getMobilePhone().equals("no mobile phone");
    }

    public void logout() {
        sharedPreferences.edit().clear().apply();
    }
}
