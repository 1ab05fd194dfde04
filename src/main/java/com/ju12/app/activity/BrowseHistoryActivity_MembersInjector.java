/*
 * Fills both repository fields of a BrowseHistoryActivity from their providers. injectMembers
 * throws on a null activity before touching either provider, then asks the user provider first and
 * the seller provider second. The two static inject methods each write one field alone, without
 * the null check.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes both repository fields of a BrowseHistoryActivity, calling get() on each provider once for each
 * injection.
 */
public final class BrowseHistoryActivity_MembersInjector implements MembersInjector<BrowseHistoryActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<SellerRepository> mSellerRepositoryProvider;

  public BrowseHistoryActivity_MembersInjector(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SellerRepository> mSellerRepositoryProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // later at its first get().
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    assert mSellerRepositoryProvider != null;
    this.mSellerRepositoryProvider = mSellerRepositoryProvider;
  }

  public static MembersInjector<BrowseHistoryActivity> create(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<SellerRepository> mSellerRepositoryProvider) {
    return new BrowseHistoryActivity_MembersInjector(mUserRepositoryProvider, mSellerRepositoryProvider);
  }

  @Override
  public void injectMembers(BrowseHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
    // A provider that throws here leaves mUserRepository already set and mSellerRepository unset.
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }

  public static void injectMUserRepository(
      BrowseHistoryActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMSellerRepository(
      BrowseHistoryActivity instance, Provider<SellerRepository> mSellerRepositoryProvider) {
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }
}
