/*
 * Supplies SellerActivity's mPresenter from a Provider. create wraps the provider in an injector,
 * and injectMembers takes a value from the provider for each activity, throwing a
 * NullPointerException for a null activity. The static injectMPresenter sets the same field
 * without the null check.
 */
package com.ju12.app.module.seller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerActivity_MembersInjector implements MembersInjector<SellerActivity> {
  private final Provider<SellerPresenter> mPresenterProvider;

  public SellerActivity_MembersInjector(Provider<SellerPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SellerActivity> create(
      Provider<SellerPresenter> mPresenterProvider) {
    return new SellerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SellerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      SellerActivity instance, Provider<SellerPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
