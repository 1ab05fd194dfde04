/*
 * Declares injection into SellerDetailFragment and CategoryFragment under the fragment scope, with
 * RepositoryComponent as its only dependency.
 */
package com.ju12.app.injector.components;

import com.ju12.app.fragment.CategoryFragment;
import com.ju12.app.injector.scope.FragmentScoped;
import com.ju12.app.module.seller.SellerDetailFragment;

import dagger.Component;

@FragmentScoped
@Component(
  dependencies = RepositoryComponent.class
)
public interface FragmentComponent {
    void inject(SellerDetailFragment fragment);
    void inject(CategoryFragment categoryFragment);
}
