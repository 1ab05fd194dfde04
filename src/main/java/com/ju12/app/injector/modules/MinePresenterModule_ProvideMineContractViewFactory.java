/*
 * Turns MinePresenterModule.provideMineContractView into a Dagger Factory. Each get() asks the
 * module again and returns the view captured at the module's construction.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.home.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MinePresenterModule_ProvideMineContractViewFactory
    implements Factory<HomeContract.MineView> {
  private final MinePresenterModule module;

  public MinePresenterModule_ProvideMineContractViewFactory(MinePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeContract.MineView get() {
    // A null view reaches this point unchanged from the module and then fails with a
    // NullPointerException at injection time.
    return Preconditions.checkNotNull(
        module.provideMineContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeContract.MineView> create(MinePresenterModule module) {
    return new MinePresenterModule_ProvideMineContractViewFactory(module);
  }
}
