/*
 * Wraps RegisterPresenterModule.provideRegisterContractView as a Dagger Factory. Each get()
 * returns the view stored in the module, and this class stores nothing beyond the module.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.register.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterPresenterModule_ProvideRegisterContractViewFactory
    implements Factory<RegisterContract.View> {
  private final RegisterPresenterModule module;

  public RegisterPresenterModule_ProvideRegisterContractViewFactory(
      RegisterPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RegisterContract.View get() {
    // A module constructed with a null view passes it through to here, where injection fails with
    // a NullPointerException instead of handing out null.
    return Preconditions.checkNotNull(
        module.provideRegisterContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.View> create(RegisterPresenterModule module) {
    return new RegisterPresenterModule_ProvideRegisterContractViewFactory(module);
  }
}
