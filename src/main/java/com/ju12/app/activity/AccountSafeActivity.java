/*
 * Shows the account safety screen: the toolbar, and the mobile number that a LoginModel built on
 * this activity returns. Tapping the account_safe view opens RegisterActivity with the int extra
 * "flag" set to 2.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.module.register.RegisterActivity;

public class AccountSafeActivity extends ToolbarActivity {

    @Bind(R.id.mobile_phone)
    TextView tvMobilePhone;

    LoginModel mLoginModel;

    private void initView() {
        setLayout(R.layout.activity_account_safe);
        setToolbarTitle(getResources().getString(R.string.account_safe));
        setToolbarBackUp();

        tvMobilePhone.setText(mLoginModel.getMobilePhone());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must exist before initView, which reads the mobile number from it.
        mLoginModel = new LoginModel(this);
        initView();
    }

    @OnClick(R.id.account_safe)
    void changePassword() {
        Intent intent = new Intent(AccountSafeActivity.this, RegisterActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }
}
