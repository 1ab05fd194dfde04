/*
 * Declares the activity-scoped graph for RegisterActivity, combining RegisterPresenterModule with
 * RepositoryComponent; DaggerRegisterComponent implements it.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.RegisterPresenterModule;
import com.ju12.app.injector.scope.Activity;
import com.ju12.app.module.register.RegisterActivity;

import dagger.Component;

@Activity
@Component(
  dependencies = RepositoryComponent.class,
  modules = RegisterPresenterModule.class
)
public interface RegisterComponent {
    // 以什么命名不重要，知道要注入什么就行了
    void inject(RegisterActivity activity);
}
