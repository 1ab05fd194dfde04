/*
 * Exposes SellerPresenterModule.provideSellerId as a Factory of Integer. Every get() returns the
 * id fixed when the module was constructed.
 */
package com.ju12.app.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellerPresenterModule_ProvideSellerIdFactory implements Factory<Integer> {
  private final SellerPresenterModule module;

  public SellerPresenterModule_ProvideSellerIdFactory(SellerPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    // The int is autoboxed to Integer before the check, so the check always passes. For example,
    // an id of 0 comes back as Integer 0.
    return Preconditions.checkNotNull(
        module.provideSellerId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(SellerPresenterModule module) {
    return new SellerPresenterModule_ProvideSellerIdFactory(module);
  }
}
