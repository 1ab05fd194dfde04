/*
 * Injects a LoginActivity's presenter field from a Provider, asking the provider once per
 * injection.
 */
package com.ju12.app.module.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter> mPresenterProvider;

    public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
        }
    }

    public static MembersInjector<LoginActivity> create(
            Provider<LoginPresenter> mPresenterProvider) {
        return new LoginActivity_MembersInjector(mPresenterProvider);
    }

    /**
     * Same assignment as injectMembers without the null check, for a caller that holds the
     * provider directly.
     */
    public static void injectMPresenter(
            LoginActivity instance, Provider<LoginPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
