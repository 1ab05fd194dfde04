/*
 * Fills HomeActivity's two presenter fields from the providers it is given. injectMembers rejects
 * a null activity, then calls get on each provider and assigns the results. The static helpers
 * each set one field on their own, taking the provider as an argument.
 */
package com.ju12.app.module.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {

  private final Provider<HomePresenter> mHomePresenterProvider;

  private final Provider<MinePresenter> mMinePresenterProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> mHomePresenterProvider,
      Provider<MinePresenter> mMinePresenterProvider) {

    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert mHomePresenterProvider != null;
    this.mHomePresenterProvider = mHomePresenterProvider;

    assert mMinePresenterProvider != null;
    this.mMinePresenterProvider = mMinePresenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> mHomePresenterProvider,
      Provider<MinePresenter> mMinePresenterProvider) {

    return new HomeActivity_MembersInjector(mHomePresenterProvider, mMinePresenterProvider);
  }

  public static void injectMHomePresenter(
      HomeActivity instance, Provider<HomePresenter> mHomePresenterProvider) {
    instance.mHomePresenter = mHomePresenterProvider.get();
  }

  public static void injectMMinePresenter(
      HomeActivity instance, Provider<MinePresenter> mMinePresenterProvider) {
    instance.mMinePresenter = mMinePresenterProvider.get();
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether that yields a new presenter or a shared one
    // depends on the provider.
    instance.mHomePresenter = mHomePresenterProvider.get();
    instance.mMinePresenter = mMinePresenterProvider.get();
  }

}
