/*
 * Fills the UserRepository field of a ChangeUserNameActivity. injectMembers refuses a null
 * activity with a NullPointerException before using the provider; the static injectMUserRepository
 * skips that check and writes the field directly.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the mUserRepository field of a ChangeUserNameActivity, calling get() on the provider once for each
 * injection.
 */
public final class ChangeUserNameActivity_MembersInjector implements MembersInjector<ChangeUserNameActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public ChangeUserNameActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // Checked only when assertions are enabled; without them a null provider is stored and fails
    // at the first injection.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<ChangeUserNameActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new ChangeUserNameActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangeUserNameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call gets a fresh value from the provider; sharing depends on the provider's scope.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(ChangeUserNameActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
