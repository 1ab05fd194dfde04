/*
 * Builds the object graph for a login screen. The builder collects a presenter module and a
 * repository component, and build() refuses to continue if either is missing. initialize() then
 * wires the providers in dependency order: the view provider and the user-repository adapter feed
 * the presenter provider, which in turn backs the members injector that inject() runs on a
 * LoginActivity. The repository itself belongs to the supplied RepositoryComponent; this component
 * only asks for it when needed.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.LoginPresenterModule;
import com.ju12.app.injector.modules.LoginPresenterModule_ProvideLoginContractViewFactory;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.login.LoginActivity;
import com.ju12.app.module.login.LoginActivity_MembersInjector;
import com.ju12.app.module.login.LoginContract;
import com.ju12.app.module.login.LoginPresenter;
import com.ju12.app.module.login.LoginPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<LoginContract.View> provideLoginContractViewProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    // This check runs only when Java assertions are enabled. The private constructor is reached
    // only through build(), which has already checked both builder fields.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideLoginContractViewProvider =
        LoginPresenterModule_ProvideLoginContractViewFactory.create(builder.loginPresenterModule);

    // Adapts the dependency component into a Provider. Each get() asks the repository component
    // again, so the repository's lifetime is decided there. A null result raises a
    // NullPointerException with the given message instead of reaching the presenter.
    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final RepositoryComponent repositoryComponent =
              builder.repositoryComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                repositoryComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the two providers it takes, because it captures their field values at this
    // point; if it were assigned earlier, it would be handed nulls.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            provideLoginContractViewProvider, getUserRepositoryProvider);

    // Last in the chain, since the injector needs the presenter provider that was just assigned.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException that names the missing input. For example, if only
     * repositoryComponent(...) was called, the message names LoginPresenterModule.
     */
    public LoginComponent build() {
      if (loginPresenterModule == null) {
        throw new IllegalStateException(
            LoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
      // A null argument is rejected here with a NullPointerException, so the null checks in
      // build() only catch setters that were never called.
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
