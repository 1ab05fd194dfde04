/*
 * Builds the shared data layer: the application context, local and remote user data sources, the
 * login model, and the user and seller repositories. initialize() creates each provider after the
 * ones it consumes and wraps every one in ScopedProvider. As a result, each object is made once
 * per component instance and reused by every consumer; for example, one Context is handed to both
 * the local data source and the login model. The three getters expose the login model and the two
 * repositories to other components through the RepositoryComponent interface.
 */
package com.ju12.app.injector.components;

import android.content.Context;

import com.ju12.app.injector.modules.AppModule;
import com.ju12.app.injector.modules.AppModule_ProvideAppContextFactory;
import com.ju12.app.injector.modules.RepositoryModule;
import com.ju12.app.injector.modules.RepositoryModule_ProvideLoginModelFactory;
import com.ju12.app.injector.modules.RepositoryModule_ProvideSellerRepositoryFactory;
import com.ju12.app.injector.modules.RepositoryModule_ProvideUserRepositoryFactory;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.model.repository.local.UserLocalDataSource;
import com.ju12.app.model.repository.local.UserLocalDataSource_Factory;
import com.ju12.app.model.repository.remote.SellerRemoteDataSource;
import com.ju12.app.model.repository.remote.SellerRemoteDataSource_Factory;
import com.ju12.app.model.repository.remote.UserRemoteDataSource;
import com.ju12.app.model.repository.remote.UserRemoteDataSource_Factory;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRepositoryComponent implements RepositoryComponent {
  private Provider<Context> provideAppContextProvider;

  private Provider<LoginModel> provideLoginModelProvider;

  private Provider<SellerRepository> provideSellerRepositoryProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<SellerRemoteDataSource> sellerRemoteDataSourceProvider;

  private Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private DaggerRepositoryComponent(Builder builder) {
    // Checked only with assertions enabled; build() has already ensured appModule is set and
    // repositoryModule is filled in.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideAppContextProvider =
        ScopedProvider.create(AppModule_ProvideAppContextFactory.create(builder.appModule));

    // Takes the context provider, so it must follow that assignment; reading the field any earlier
    // would pass null.
    this.userLocalDataSourceProvider =
        ScopedProvider.create(
            UserLocalDataSource_Factory.create(provideAppContextProvider));

    // The login model needs both the repository module and the shared context, and it then becomes
    // the input to the remote user data source below.
    this.provideLoginModelProvider =
        ScopedProvider.create(
            RepositoryModule_ProvideLoginModelFactory.create(
                builder.repositoryModule, provideAppContextProvider));

    this.userRemoteDataSourceProvider =
        ScopedProvider.create(
            UserRemoteDataSource_Factory.create(provideLoginModelProvider));

    // Combines the scoped local and remote sources. Because all three providers cache their
    // result, repeated getUserRepository() calls return one repository built over the same two
    // sources.
    this.provideUserRepositoryProvider =
        ScopedProvider.create(
            RepositoryModule_ProvideUserRepositoryFactory.create(
                builder.repositoryModule,
                userLocalDataSourceProvider,
                userRemoteDataSourceProvider));

    // Has no inputs, so it only needs to precede the seller repository, which depends on it and
    // the module alone.
    this.sellerRemoteDataSourceProvider =
        ScopedProvider.create(SellerRemoteDataSource_Factory.create());

    this.provideSellerRepositoryProvider =
        ScopedProvider.create(
            RepositoryModule_ProvideSellerRepositoryFactory.create(
                builder.repositoryModule, sellerRemoteDataSourceProvider));
  }

  /**
   * Each getter reads its scoped provider. The first call builds the whole chain beneath it, and
   * later calls return the cached instance.
   */
  @Override
  public LoginModel getLoginModel() {
    return provideLoginModelProvider.get();
  }

  @Override
  public SellerRepository getSellerRepository() {
    return provideSellerRepositoryProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private Builder() {}

    public RepositoryComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Unlike appModule, a missing repository module is not an error: build() supplies a default
      // instance, so callers must set only appModule.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerRepositoryComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
