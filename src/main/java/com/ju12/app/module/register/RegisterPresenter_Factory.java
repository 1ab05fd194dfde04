/*
 * Builds RegisterPresenter instances from three providers and asserts at construction that each
 * provider is non-null. Every get() creates a new presenter, and because its constructor calls
 * setPresenter, the view ends up pointing at the latest one.
 */
package com.ju12.app.module.register;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<RegisterContract.View> mRegisterViewProvider;

  private final Provider<Integer> flagProvider;

  public RegisterPresenter_Factory(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<RegisterContract.View> mRegisterViewProvider,
      Provider<Integer> flagProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    assert mRegisterViewProvider != null;
    this.mRegisterViewProvider = mRegisterViewProvider;
    assert flagProvider != null;
    this.flagProvider = flagProvider;
  }

  @Override
  public RegisterPresenter get() {
    // flagProvider yields an Integer that is unboxed into the constructor's int, so a null flag
    // throws NullPointerException here.
    return new RegisterPresenter(
        mUserRepositoryProvider.get(), mRegisterViewProvider.get(), flagProvider.get());
  }

  public static Factory<RegisterPresenter> create(
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<RegisterContract.View> mRegisterViewProvider,
      Provider<Integer> flagProvider) {
    return new RegisterPresenter_Factory(
        mUserRepositoryProvider, mRegisterViewProvider, flagProvider);
  }
}
