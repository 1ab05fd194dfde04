/*
 * Sets the user repository field on a person info activity from a provider. injectMembers throws a
 * NullPointerException for a null activity, while the static helper writes the field with no such
 * check.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivity_MembersInjector implements MembersInjector<PersonInfoActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public PersonInfoActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // This check runs only when Java assertions are enabled.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<PersonInfoActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new PersonInfoActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so injecting twice may swap in a different
    // repository instance.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(PersonInfoActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
