/*
 * Implements HomeComponent, which wires HomeActivity with two presenters. The Builder requires a
 * HomePresenterModule, a MinePresenterModule and a RepositoryComponent. initialize then chains the
 * providers: each module supplies a view, the RepositoryComponent supplies a UserRepository, each
 * presenter factory combines a view with that repository, and HomeActivity's injector takes both
 * presenter providers. No provider here is wrapped for caching, so any reuse of views or
 * presenters depends on the modules and factories.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.HomePresenterModule;
import com.ju12.app.injector.modules.HomePresenterModule_ProvideHomeContractViewFactory;
import com.ju12.app.injector.modules.MinePresenterModule;
import com.ju12.app.injector.modules.MinePresenterModule_ProvideMineContractViewFactory;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.module.home.HomeActivity_MembersInjector;
import com.ju12.app.module.home.HomeContract;
import com.ju12.app.module.home.HomePresenter;
import com.ju12.app.module.home.HomePresenter_Factory;
import com.ju12.app.module.home.MinePresenter;
import com.ju12.app.module.home.MinePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Comes from the HomePresenterModule given to the builder; HomePresenter is its only consumer
   * here.
   */
  private Provider<HomeContract.HomeView> provideHomeContractViewProvider;

  /**
   * One provider serves both presenters; each get call forwards to
   * RepositoryComponent.getUserRepository.
   */
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<HomeContract.MineView> provideMineContractViewProvider;

  private Provider<MinePresenter> minePresenterProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow the dependencies: views and the repository come first, then the presenters
   * that read them, then the activity injector that reads the presenters. Reordering them would
   * pass null providers into create.
   */
  private void initialize(final Builder builder) {

    this.provideHomeContractViewProvider =
        HomePresenterModule_ProvideHomeContractViewFactory.create(
            builder.homePresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public UserRepository get() {
            UserRepository provided = repositoryComponent.getUserRepository();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.homePresenterProvider =
        HomePresenter_Factory.create(provideHomeContractViewProvider, getUserRepositoryProvider);

    this.provideMineContractViewProvider =
        MinePresenterModule_ProvideMineContractViewFactory.create(
            builder.minePresenterModule);

    this.minePresenterProvider =
        MinePresenter_Factory.create(provideMineContractViewProvider, getUserRepositoryProvider);

    // HomeActivity's injector receives providers for both presenters, not presenter instances.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(homePresenterProvider, minePresenterProvider);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  /**
   * All three dependencies are required and have no defaults.
   */
  public static final class Builder {
    private HomePresenterModule homePresenterModule;

    private MinePresenterModule minePresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * The checks run in a fixed order, so when several dependencies are missing, only the first
     * one, HomePresenterModule, is reported.
     */
    public HomeComponent build() {
      if (homePresenterModule == null) {
        throw new IllegalStateException(HomePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (minePresenterModule == null) {
        throw new IllegalStateException(MinePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
      // Null arguments are rejected when set, so the checks in build only catch setters that were
      // never called.
      this.homePresenterModule = Preconditions.checkNotNull(homePresenterModule);
      return this;
    }

    public Builder minePresenterModule(MinePresenterModule minePresenterModule) {
      this.minePresenterModule = Preconditions.checkNotNull(minePresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
