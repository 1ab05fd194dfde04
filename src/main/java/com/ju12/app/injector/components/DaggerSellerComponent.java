/*
 * Assembles a seller screen's presenter from four inputs. The seller id and the view both come
 * from the SellerPresenterModule; the user and seller repositories both come from the
 * RepositoryComponent given to the builder. initialize() sets those four providers first, then
 * passes them to the presenter provider in the order id, user repository, seller repository, view.
 * The presenter provider backs the members injector that inject(SellerActivity) runs, and build()
 * requires both builder inputs to be present.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.SellerPresenterModule;
import com.ju12.app.injector.modules.SellerPresenterModule_ProvideSellerContractViewFactory;
import com.ju12.app.injector.modules.SellerPresenterModule_ProvideSellerIdFactory;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.module.seller.SellerActivity_MembersInjector;
import com.ju12.app.module.seller.SellerContract;
import com.ju12.app.module.seller.SellerPresenter;
import com.ju12.app.module.seller.SellerPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSellerComponent implements SellerComponent {
  private Provider<SellerPresenter> sellerPresenterProvider;

  private Provider<SellerContract.View> provideSellerContractViewProvider;

  private Provider<Integer> provideSellerIdProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SellerRepository> getSellerRepositoryProvider;

  private MembersInjector<SellerActivity> sellerActivityMembersInjector;

  private DaggerSellerComponent(Builder builder) {
    // Checked only with assertions enabled; the private constructor is reached only through
    // build(), after both inputs are verified.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Drawn from the same module instance as the view provider, so a single module object
    // configures both the id and the view.
    this.provideSellerIdProvider =
        SellerPresenterModule_ProvideSellerIdFactory.create(builder.sellerPresenterModule);

    // Each get() asks the captured repository component again, so that component decides whether
    // one repository is shared. A null result raises a NullPointerException with the given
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

    // Same adapter pattern as the user repository, but reading getSellerRepository(); both
    // adapters capture the same component instance.
    this.getSellerRepositoryProvider =
        new Factory<SellerRepository>() {
          private final RepositoryComponent repositoryComponent =
              builder.repositoryComponent;

          @Override
          public SellerRepository get() {
            return Preconditions.checkNotNull(
                repositoryComponent.getSellerRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideSellerContractViewProvider =
        SellerPresenterModule_ProvideSellerContractViewFactory.create(
            builder.sellerPresenterModule);

    // Built only after all four input fields are assigned, since it captures their current values.
    // The argument order must stay id, user repository, seller repository, view to match the
    // presenter factory.
    this.sellerPresenterProvider =
        SellerPresenter_Factory.create(
            provideSellerIdProvider,
            getUserRepositoryProvider,
            getSellerRepositoryProvider,
            provideSellerContractViewProvider);

    this.sellerActivityMembersInjector =
        SellerActivity_MembersInjector.create(sellerPresenterProvider);
  }

  @Override
  public void inject(SellerActivity sellerActivity) {
    sellerActivityMembersInjector.injectMembers(sellerActivity);
  }

  public static final class Builder {
    private SellerPresenterModule sellerPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing input. For example, omitting
     * sellerPresenterModule(...) reports SellerPresenterModule's canonical name.
     */
    public SellerComponent build() {
      if (sellerPresenterModule == null) {
        throw new IllegalStateException(
            SellerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSellerComponent(this);
    }

    public Builder sellerPresenterModule(SellerPresenterModule sellerPresenterModule) {
      // Null is rejected here with a NullPointerException, so build() catches only setters that
      // were never called.
      this.sellerPresenterModule = Preconditions.checkNotNull(sellerPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
