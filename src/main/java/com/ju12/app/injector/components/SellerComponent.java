/*
 * Declares the activity-scoped graph for SellerActivity, combining SellerPresenterModule with
 * RepositoryComponent; DaggerSellerComponent implements it.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.SellerPresenterModule;
import com.ju12.app.injector.scope.Activity;
import com.ju12.app.module.seller.SellerActivity;

import dagger.Component;

@Activity
@Component(
  dependencies = RepositoryComponent.class,
  modules = SellerPresenterModule.class
)
public interface SellerComponent {
    // 以什么命名不重要，知道要注入什么就行了
    void inject(SellerActivity sellerActivity);
}
