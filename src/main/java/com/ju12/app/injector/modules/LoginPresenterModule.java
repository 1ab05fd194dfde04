/*
 * Stores the login screen's View from the constructor and returns that same reference to Dagger
 * for every unqualified LoginContract.View request.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.login.LoginContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginPresenterModule {
    private final LoginContract.View mLoginView;

    public LoginPresenterModule(LoginContract.View loginView) {
        mLoginView = loginView;
    }

    @Provides
    LoginContract.View provideLoginContractView(){
        return mLoginView;
    }

}
