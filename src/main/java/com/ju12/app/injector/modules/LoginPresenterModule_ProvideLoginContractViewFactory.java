/*
 * Exposes LoginPresenterModule.provideLoginContractView through Dagger's Factory interface. Every
 * get() re-reads the module's stored view instead of holding one itself.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.login.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideLoginContractViewFactory
    implements Factory<LoginContract.View> {
  private final LoginPresenterModule module;

  public LoginPresenterModule_ProvideLoginContractViewFactory(LoginPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    // If the module was built with a null view, this throws a NullPointerException when the view
    // is first injected, not when the module is created.
    return Preconditions.checkNotNull(
        module.provideLoginContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.View> create(LoginPresenterModule module) {
    return new LoginPresenterModule_ProvideLoginContractViewFactory(module);
  }
}
