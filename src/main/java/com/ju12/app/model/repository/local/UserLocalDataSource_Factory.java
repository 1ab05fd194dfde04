/*
 * Dagger Factory for UserLocalDataSource: each get() pulls a Context from the injected provider
 * and constructs a new instance, since this factory caches nothing itself.
 */
package com.ju12.app.model.repository.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  private final Provider<Context> contextProvider;

  public UserLocalDataSource_Factory(Provider<Context> contextProvider) {
    // A Java assert runs only when assertions are enabled; otherwise a null provider is stored and
    // get() throws a NullPointerException instead.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserLocalDataSource get() {
    return new UserLocalDataSource(contextProvider.get());
  }

  public static Factory<UserLocalDataSource> create(Provider<Context> contextProvider) {
    return new UserLocalDataSource_Factory(contextProvider);
  }
}
