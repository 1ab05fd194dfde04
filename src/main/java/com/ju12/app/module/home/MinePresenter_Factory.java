/*
 * Dagger calls create with the two providers, and each get() asks both for their current value, so
 * any scoping comes from the providers and nothing is cached in this factory.
 */
package com.ju12.app.module.home;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new MinePresenter from the two providers. Its constructor then registers it
 * with the view.
 */
public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final Provider<HomeContract.MineView> mineViewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MinePresenter_Factory(
      Provider<HomeContract.MineView> mineViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // The asserts run only when assertions are enabled, so a null provider usually shows up later
    // as a NullPointerException in get().
    assert mineViewProvider != null;
    this.mineViewProvider = mineViewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MinePresenter get() {
    return new MinePresenter(mineViewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<MinePresenter> create(
      Provider<HomeContract.MineView> mineViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MinePresenter_Factory(mineViewProvider, userRepositoryProvider);
  }
}
