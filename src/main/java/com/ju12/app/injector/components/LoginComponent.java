/*
 * Declares the activity-scoped graph for LoginActivity, combining LoginPresenterModule with
 * RepositoryComponent; DaggerLoginComponent implements it.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.LoginPresenterModule;
import com.ju12.app.injector.scope.Activity;
import com.ju12.app.module.login.LoginActivity;

import dagger.Component;

@Activity
@Component(
  dependencies = RepositoryComponent.class,
  modules = LoginPresenterModule.class
)
public interface LoginComponent {
    // 以什么命名不重要，知道要注入什么就行了
    void inject(LoginActivity activity);
}
