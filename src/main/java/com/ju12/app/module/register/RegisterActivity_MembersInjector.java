/*
 * Fills RegisterActivity's mPresenter from a provider. create wraps the provider, and
 * injectMembers rejects a null activity before assigning the provider's value. The static
 * injectMPresenter does the same assignment without the null check.
 */
package com.ju12.app.module.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so repeated injections may each receive a new
    // presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      RegisterActivity instance, Provider<RegisterPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
