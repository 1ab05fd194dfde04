/*
 * Exposes RegisterPresenterModule.provideFlag as a Dagger Factory of Integer. Every get() reads
 * the flag the module stored at construction.
 */
package com.ju12.app.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterPresenterModule_ProvideFlagFactory implements Factory<Integer> {
  private final RegisterPresenterModule module;

  public RegisterPresenterModule_ProvideFlagFactory(RegisterPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    // The primitive int is autoboxed to Integer before this check, so the check cannot see null
    // here.
    return Preconditions.checkNotNull(
        module.provideFlag(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(RegisterPresenterModule module) {
    return new RegisterPresenterModule_ProvideFlagFactory(module);
  }
}
