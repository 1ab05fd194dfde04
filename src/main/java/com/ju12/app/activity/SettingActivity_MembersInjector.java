/*
 * Fills SettingActivity's injected mLoginModel from a provider when the activity's component calls
 * injectMembers. Each call takes a new get() from the provider, so the provider's scope decides
 * whether instances are shared.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.LoginModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<LoginModel> mLoginModelProvider;

  public SettingActivity_MembersInjector(Provider<LoginModel> mLoginModelProvider) {
    assert mLoginModelProvider != null;
    this.mLoginModelProvider = mLoginModelProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<LoginModel> mLoginModelProvider) {
    return new SettingActivity_MembersInjector(mLoginModelProvider);
  }

  public static void injectMLoginModel(
      SettingActivity instance, Provider<LoginModel> mLoginModelProvider) {
    instance.mLoginModel = mLoginModelProvider.get();
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null instance is rejected up front with a clear NullPointerException instead of failing on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLoginModel = mLoginModelProvider.get();
  }
}
