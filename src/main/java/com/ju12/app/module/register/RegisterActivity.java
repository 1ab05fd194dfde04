/*
 * Hosts the register screen and its change-password and forgotten-password variants, chosen by the
 * integer "flag" extra. onCreate sets the toolbar title, then finds or adds the RegisterFragment.
 * It then injects a RegisterPresenter built for that flag and fragment, and that presenter's
 * constructor hands itself to the fragment.
 */
package com.ju12.app.module.register;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerRegisterComponent;
import com.ju12.app.injector.modules.RegisterPresenterModule;
import com.ju12.app.utils.ActivityUtils;

import javax.inject.Inject;

public class RegisterActivity extends ToolbarActivity {
    @Inject
    RegisterPresenter mPresenter;
    RegisterFragment mFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, the register case; 2 and 3 change the title, and any
        // other value keeps the register title.
        int flag = getIntent().getIntExtra("flag", 1);
        setLayout(R.layout.activity_fragment);
        // 根据flag不同的值判断打开的页面是注册页面还是修改密码页面
        int titleRes = R.string.register;
        switch (flag){
            case 2:
                titleRes = R.string.change_password;
                break;
            case 3:
                titleRes = R.string.forget_password;
                break;
        }
        setToolbarTitle(getResources().getString(titleRes));
        setToolbarBackUp();

        // Reuses a fragment the manager restored after recreation rather than adding a second one
        // into the same container.
        mFragment = (RegisterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (mFragment == null) {
            mFragment = new RegisterFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.fragment);
        }

        DaggerRegisterComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .registerPresenterModule(new RegisterPresenterModule(flag, mFragment))
                .build()
                .inject(this);
    }
}
