package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.HomePresenterModule;
import com.ju12.app.injector.modules.MinePresenterModule;
import com.ju12.app.injector.scope.Activity;
import com.ju12.app.module.home.HomeActivity;

import dagger.Component;

/**
 * 注入HomePresenter
 */
@Activity
@Component(
  dependencies = RepositoryComponent.class,
  modules = {
      HomePresenterModule.class,
      MinePresenterModule.class
  }
)
public interface HomeComponent {
    // 以什么命名不重要，知道要注入什么就行了
    void inject(HomeActivity activity);
}
