/*
 * Wraps HomePresenterModule.provideHomeContractView as a Dagger Factory. get() delegates on every
 * call, so it returns whatever view the module captured and does no caching of its own.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.home.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePresenterModule_ProvideHomeContractViewFactory
    implements Factory<HomeContract.HomeView> {
  private final HomePresenterModule module;

  public HomePresenterModule_ProvideHomeContractViewFactory(HomePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeContract.HomeView get() {
    // A module built with a null view fails here, with a NullPointerException at injection time,
    // rather than when the module is constructed.
    return Preconditions.checkNotNull(
        module.provideHomeContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeContract.HomeView> create(HomePresenterModule module) {
    return new HomePresenterModule_ProvideHomeContractViewFactory(module);
  }
}
