/*
 * Builds a new HomePresenter on each get() call, taking the view and the repository from two
 * providers; create is the static entry point that takes the same two providers. The asserts
 * reject null providers only when Java assertions are enabled.
 */
package com.ju12.app.module.home;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.HomeView> mHomeViewProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.HomeView> mHomeViewProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    assert mHomeViewProvider != null;
    this.mHomeViewProvider = mHomeViewProvider;
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  @Override
  public HomePresenter get() {
    // Nothing is cached, and each call also runs setPresenter on the view that is supplied.
    return new HomePresenter(mHomeViewProvider.get(), mUserRepositoryProvider.get());
  }

  public static Factory<HomePresenter> create(
      Provider<HomeContract.HomeView> mHomeViewProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    return new HomePresenter_Factory(mHomeViewProvider, mUserRepositoryProvider);
  }
}
