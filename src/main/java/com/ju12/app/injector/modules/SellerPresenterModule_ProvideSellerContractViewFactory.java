/*
 * Wraps SellerPresenterModule.provideSellerContractView as a Dagger Factory. Each get() returns
 * the view the module captured, re-read from the module on every call.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.seller.SellerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellerPresenterModule_ProvideSellerContractViewFactory
    implements Factory<SellerContract.View> {
  private final SellerPresenterModule module;

  public SellerPresenterModule_ProvideSellerContractViewFactory(SellerPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SellerContract.View get() {
    // A module built with a null view fails here with a NullPointerException during injection,
    // rather than passing null to the presenter.
    return Preconditions.checkNotNull(
        module.provideSellerContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SellerContract.View> create(SellerPresenterModule module) {
    return new SellerPresenterModule_ProvideSellerContractViewFactory(module);
  }
}
