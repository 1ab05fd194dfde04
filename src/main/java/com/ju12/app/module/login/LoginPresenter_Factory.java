/*
 * Creates LoginPresenter instances from a view provider and a user repository provider, reading
 * both providers again on every get.
 */
package com.ju12.app.module.login;

import com.ju12.app.model.repository.impl.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<LoginContract.View> mLoginViewProvider;
    private final Provider<UserRepository> mUserRepositoryProvider;

    public LoginPresenter_Factory(
            Provider<LoginContract.View> mLoginViewProvider,
            Provider<UserRepository> mUserRepositoryProvider) {
        assert mLoginViewProvider != null;
        this.mLoginViewProvider = mLoginViewProvider;
        assert mUserRepositoryProvider != null;
        this.mUserRepositoryProvider = mUserRepositoryProvider;
    }

    @Override
    public LoginPresenter get() {
        // Each call builds a new presenter, and its constructor calls setPresenter on the view, so
        // the latest one becomes the view's presenter.
        return new LoginPresenter(mLoginViewProvider.get(), mUserRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the two providers in a new factory.
     */
    public static Factory<LoginPresenter> create(
            Provider<LoginContract.View> mLoginViewProvider,
            Provider<UserRepository> mUserRepositoryProvider) {
        return new LoginPresenter_Factory(mLoginViewProvider, mUserRepositoryProvider);
    }
}
