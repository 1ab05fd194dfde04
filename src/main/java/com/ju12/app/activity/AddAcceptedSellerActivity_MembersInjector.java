/*
 * Fills the UserRepository field of an AddAcceptedSellerActivity from a Provider. injectMembers
 * rejects a null target before asking the provider, while the static injectMUserRepository writes
 * the field directly with no null check.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the mUserRepository field of a AddAcceptedSellerActivity, calling get() on the provider once for each
 * injection.
 */
public final class AddAcceptedSellerActivity_MembersInjector implements MembersInjector<AddAcceptedSellerActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public AddAcceptedSellerActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // The assert only fires when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<AddAcceptedSellerActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new AddAcceptedSellerActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(AddAcceptedSellerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider afresh, so whether two activities share one repository depends
    // only on the provider's scope.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(AddAcceptedSellerActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
