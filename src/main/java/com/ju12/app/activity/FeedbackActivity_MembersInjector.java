/*
 * Fills the UserRepository field of a FeedbackActivity from its provider. injectMembers throws
 * NullPointerException on a null activity before calling the provider; injectMUserRepository
 * writes the field with no such check.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the mUserRepository field of a FeedbackActivity, calling get() on the provider once for each
 * injection.
 */
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public FeedbackActivity_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // Effective only with assertions enabled; otherwise a null provider is stored and fails at the
    // first injection.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<UserRepository> mUserRepositoryProvider) {
    return new FeedbackActivity_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(FeedbackActivity instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
