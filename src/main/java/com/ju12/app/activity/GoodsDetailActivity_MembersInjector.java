/*
 * Dagger injector that fills GoodsDetailActivity's two repository fields from the providers it is
 * given. injectMembers sets both fields from a fresh get() on each provider, while each static
 * method sets one field, so callers can inject the fields singly.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity_MembersInjector
    implements MembersInjector<GoodsDetailActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;
  private final Provider<SellerRepository> mSellerRepositoryProvider;

  public GoodsDetailActivity_MembersInjector(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SellerRepository> mSellerRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored unchecked.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    assert mSellerRepositoryProvider != null;
    this.mSellerRepositoryProvider = mSellerRepositoryProvider;
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SellerRepository> mSellerRepositoryProvider) {
    return new GoodsDetailActivity_MembersInjector(
        mUserRepositoryProvider, mSellerRepositoryProvider);
  }

  public static void injectMUserRepository(
      GoodsDetailActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMSellerRepository(
      GoodsDetailActivity instance, Provider<SellerRepository> mSellerRepositoryProvider) {
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }
}
