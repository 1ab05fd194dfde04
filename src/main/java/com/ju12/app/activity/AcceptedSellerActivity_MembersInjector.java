/*
 * Injects AcceptedSellerActivity's UserRepository field from a provider. The instance method
 * rejects a null activity with a NullPointerException, and the static helper sets the same field
 * for a given instance and provider.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptedSellerActivity_MembersInjector implements MembersInjector<AcceptedSellerActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public AcceptedSellerActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    // The constructor rejects a null provider only when assertions are enabled.
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<AcceptedSellerActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
      return new AcceptedSellerActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(AcceptedSellerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again. Whether that returns a shared or a new repository
    // depends on the provider.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(AcceptedSellerActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
