/*
 * Supplies LoginModel to the dependency injection graph. The constructor stores a Context
 * provider, and each get call asks that provider for a context and builds a new LoginModel from
 * it.
 */
package com.ju12.app.model.repository.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<Context> mContextProvider;

  public LoginModel_Factory(Provider<Context> mContextProvider) {  
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public LoginModel get() {  
    // This factory keeps no instance, so every get call constructs a separate LoginModel.
    return new LoginModel(
        mContextProvider.get());
  }

  public static Factory<LoginModel> create(Provider<Context> mContextProvider) {  
    return new LoginModel_Factory(mContextProvider);
  }
}
