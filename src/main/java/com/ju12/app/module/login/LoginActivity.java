/*
 * Hosts the login screen: onCreate puts a LoginFragment into the R.id.fragment container, then
 * builds the login component from the application's repository component and injects mPresenter,
 * whose construction hands the presenter to that fragment. Pressing back relaunches HomeActivity
 * as the root of a new task.
 */
package com.ju12.app.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerLoginComponent;
import com.ju12.app.injector.modules.LoginPresenterModule;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.ActivityUtils;

import javax.inject.Inject;

public class LoginActivity extends ToolbarActivity {

    /**
     * Filled by inject(this) at the end of onCreate.
     */
    @Inject LoginPresenter mPresenter;

    LoginFragment mFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task first, so HomeActivity
        // becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fragment);
        setToolbarTitle(getResources().getString(R.string.login));
        setToolbarBackUp();

        mFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // After a recreation the fragment manager already holds the restored fragment, so a new
        // one is added only when none is found.
        if (mFragment == null) {
            mFragment = new LoginFragment();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFragment, R.id.fragment);
        }

        // Must follow the fragment lookup, since the module is built around mFragment as the view.
        DaggerLoginComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .loginPresenterModule(new LoginPresenterModule(mFragment))
                .build()
                .inject(this);
    }
}
