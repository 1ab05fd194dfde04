/*
 * Wires the register screen. build() requires a presenter module and a repository component.
 * initialize() then builds the user-repository adapter, plus a view provider and an Integer flag
 * provider that both come from the same module, and combines the three into the presenter
 * provider. That presenter provider backs the members injector used by inject(RegisterActivity).
 * None of these providers is wrapped in ScopedProvider here, so any reuse of the repository comes
 * from the RepositoryComponent this component delegates to.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.RegisterPresenterModule;
import com.ju12.app.injector.modules.RegisterPresenterModule_ProvideFlagFactory;
import com.ju12.app.injector.modules.RegisterPresenterModule_ProvideRegisterContractViewFactory;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.register.RegisterActivity;
import com.ju12.app.module.register.RegisterActivity_MembersInjector;
import com.ju12.app.module.register.RegisterContract;
import com.ju12.app.module.register.RegisterPresenter;
import com.ju12.app.module.register.RegisterPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegisterComponent implements RegisterComponent {
  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<Integer> provideFlagProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<RegisterContract.View> provideRegisterContractViewProvider;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private DaggerRegisterComponent(Builder builder) {
    // Checked only with assertions enabled; build() is the only caller and has already rejected
    // missing inputs.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each get() asks the captured repository component again, so that component decides whether
    // callers share one repository. A null result becomes a NullPointerException with the given
    // message.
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

    this.provideRegisterContractViewProvider =
        RegisterPresenterModule_ProvideRegisterContractViewFactory.create(
            builder.registerPresenterModule);

    // Uses the same module instance as the view provider above, so a single module object
    // configures both the view and the flag.
    this.provideFlagProvider =
        RegisterPresenterModule_ProvideFlagFactory.create(
            builder.registerPresenterModule);

    // Runs after all three inputs are assigned. Arguments are passed as repository, view, flag,
    // which differs from the login presenter's view-then-repository order; each component follows
    // its own presenter's order.
    this.registerPresenterProvider =
        RegisterPresenter_Factory.create(
            getUserRepositoryProvider,
            provideRegisterContractViewProvider,
            provideFlagProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(registerPresenterProvider);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  public static final class Builder {
    private RegisterPresenterModule registerPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing piece. For example, calling
     * build() after only repositoryComponent(...) reports RegisterPresenterModule's canonical
     * name.
     */
    public RegisterComponent build() {
      if (registerPresenterModule == null) {
        throw new IllegalStateException(
            RegisterPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerPresenterModule(
        RegisterPresenterModule registerPresenterModule) {
      // Null is rejected at once with a NullPointerException, so build() only has to catch setters
      // that were never called.
      this.registerPresenterModule = Preconditions.checkNotNull(registerPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
