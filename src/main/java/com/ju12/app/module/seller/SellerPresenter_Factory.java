/*
 * Dagger factory for SellerPresenter. It keeps providers rather than values, so nothing is
 * resolved until get() is called. create() is a static shortcut to the constructor.
 */
package com.ju12.app.module.seller;

import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SellerPresenter from the four providers, in the constructor's order.
 * Its constructor then registers it with the view.
 */
public final class SellerPresenter_Factory implements Factory<SellerPresenter> {
  private final Provider<Integer> sellerIdProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SellerRepository> sellerRepositoryProvider;

  private final Provider<SellerContract.View> viewProvider;

  public SellerPresenter_Factory(
      Provider<Integer> sellerIdProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SellerRepository> sellerRepositoryProvider,
      Provider<SellerContract.View> viewProvider) {
    // These asserts only run when the VM has assertions enabled. Otherwise a null provider is
    // stored and fails later, in get().
    assert sellerIdProvider != null;
    this.sellerIdProvider = sellerIdProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert sellerRepositoryProvider != null;
    this.sellerRepositoryProvider = sellerRepositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public SellerPresenter get() {
    // sellerIdProvider.get() returns an Integer that is unboxed for the int parameter, so a
    // provider that yields null throws NullPointerException here.
    return new SellerPresenter(
        sellerIdProvider.get(),
        userRepositoryProvider.get(),
        sellerRepositoryProvider.get(),
        viewProvider.get());
  }

  public static Factory<SellerPresenter> create(
      Provider<Integer> sellerIdProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SellerRepository> sellerRepositoryProvider,
      Provider<SellerContract.View> viewProvider) {
    return new SellerPresenter_Factory(
        sellerIdProvider, userRepositoryProvider, sellerRepositoryProvider, viewProvider);
  }
}
