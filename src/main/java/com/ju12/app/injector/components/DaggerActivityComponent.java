/*
 * Implements ActivityComponent by turning the three repository getters of a supplied
 * RepositoryComponent into providers and pairing them with per-activity members injectors. The
 * Builder must receive a RepositoryComponent before build. The constructor then runs initialize
 * once, which creates every provider and injector up front, and each inject call only forwards to
 * the matching injector. The providers here do not cache, so each request goes back to the
 * RepositoryComponent, and any sharing of repository instances is decided there.
 */
package com.ju12.app.injector.components;

import com.ju12.app.activity.AcceptedSellerActivity;
import com.ju12.app.activity.AcceptedSellerActivity_MembersInjector;
import com.ju12.app.activity.AddAcceptedSellerActivity;
import com.ju12.app.activity.AddAcceptedSellerActivity_MembersInjector;
import com.ju12.app.activity.BrowseHistoryActivity;
import com.ju12.app.activity.BrowseHistoryActivity_MembersInjector;
import com.ju12.app.activity.ChangeUserNameActivity;
import com.ju12.app.activity.ChangeUserNameActivity_MembersInjector;
import com.ju12.app.activity.FavoriteGoodsActivity;
import com.ju12.app.activity.FavoriteGoodsActivity_MembersInjector;
import com.ju12.app.activity.FeedbackActivity;
import com.ju12.app.activity.FeedbackActivity_MembersInjector;
import com.ju12.app.activity.GoodsDetailActivity;
import com.ju12.app.activity.GoodsDetailActivity_MembersInjector;
import com.ju12.app.activity.GoodsListActivity;
import com.ju12.app.activity.GoodsListActivity_MembersInjector;
import com.ju12.app.activity.PersonInfoActivity;
import com.ju12.app.activity.PersonInfoActivity_MembersInjector;
import com.ju12.app.activity.SettingActivity;
import com.ju12.app.activity.SettingActivity_MembersInjector;
import com.ju12.app.activity.SplashActivity;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Used by eight of the activity injectors; each get call forwards to
   * RepositoryComponent.getUserRepository.
   */
  private Provider<UserRepository> getUserRepositoryProvider;

  private MembersInjector<AcceptedSellerActivity> acceptedSellerActivityMembersInjector;

  private MembersInjector<AddAcceptedSellerActivity>
      addAcceptedSellerActivityMembersInjector;

  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  /**
   * Used by the BrowseHistory, FavoriteGoods, GoodsDetail and GoodsList injectors.
   */
  private Provider<SellerRepository> getSellerRepositoryProvider;

  private MembersInjector<BrowseHistoryActivity> browseHistoryActivityMembersInjector;

  private MembersInjector<ChangeUserNameActivity> changeUserNameActivityMembersInjector;

  private MembersInjector<FavoriteGoodsActivity> favoriteGoodsActivityMembersInjector;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private MembersInjector<GoodsDetailActivity> goodsDetailActivityMembersInjector;

  private MembersInjector<GoodsListActivity> goodsListActivityMembersInjector;

  /**
   * Only the SettingActivity injector uses this provider.
   */
  private Provider<LoginModel> getLoginModelProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each injector is created from providers that must already be assigned, so
   * moving a provider assignment below the injectors that use it would hand them null.
   */
  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // The component is read from the builder when initialize runs, so later calls on the
          // same builder do not affect this instance.
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public UserRepository get() {
            UserRepository provided = repositoryComponent.getUserRepository();
            // The repository getter is not marked @Nullable, so a null return is treated as an
            // error and fails at injection time instead of leaving a null field.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Injectors store providers rather than values, so nothing is fetched from the repository
    // component here.
    this.acceptedSellerActivityMembersInjector =
        AcceptedSellerActivity_MembersInjector.create(getUserRepositoryProvider);

    this.addAcceptedSellerActivityMembersInjector =
        AddAcceptedSellerActivity_MembersInjector.create(getUserRepositoryProvider);

    this.personInfoActivityMembersInjector =
        PersonInfoActivity_MembersInjector.create(getUserRepositoryProvider);

    this.getSellerRepositoryProvider =
        new Factory<SellerRepository>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public SellerRepository get() {
            SellerRepository provided = repositoryComponent.getSellerRepository();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Three activities receive both the user and the seller providers, so the seller provider must
    // already be assigned at this point.
    this.browseHistoryActivityMembersInjector =
        BrowseHistoryActivity_MembersInjector.create(
            getUserRepositoryProvider, getSellerRepositoryProvider);

    this.changeUserNameActivityMembersInjector =
        ChangeUserNameActivity_MembersInjector.create(getUserRepositoryProvider);

    this.favoriteGoodsActivityMembersInjector =
        FavoriteGoodsActivity_MembersInjector.create(
            getUserRepositoryProvider, getSellerRepositoryProvider);

    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(getUserRepositoryProvider);

    this.goodsDetailActivityMembersInjector =
        GoodsDetailActivity_MembersInjector.create(
            getUserRepositoryProvider, getSellerRepositoryProvider);

    this.goodsListActivityMembersInjector =
        GoodsListActivity_MembersInjector.create(getSellerRepositoryProvider);

    // Created last because only the settings injector, assigned right after it, reads it.
    this.getLoginModelProvider =
        new Factory<LoginModel>() {
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public LoginModel get() {
            LoginModel provided = repositoryComponent.getLoginModel();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(getLoginModelProvider);
  }

  /**
   * Each inject override just forwards to the injector built in initialize and does no lookup of
   * its own.
   */
  @Override
  public void inject(AcceptedSellerActivity acceptedSellerActivity) {
    acceptedSellerActivityMembersInjector.injectMembers(acceptedSellerActivity);
  }

  @Override
  public void inject(AddAcceptedSellerActivity addAcceptedSellerActivity) {
    addAcceptedSellerActivityMembersInjector.injectMembers(addAcceptedSellerActivity);
  }

  @Override
  public void inject(BrowseHistoryActivity browseHistoryActivity) {
    browseHistoryActivityMembersInjector.injectMembers(browseHistoryActivity);
  }

  @Override
  public void inject(ChangeUserNameActivity changeUserNameActivity) {
    changeUserNameActivityMembersInjector.injectMembers(changeUserNameActivity);
  }

  @Override
  public void inject(FavoriteGoodsActivity favoriteGoodsActivity) {
    favoriteGoodsActivityMembersInjector.injectMembers(favoriteGoodsActivity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityMembersInjector.injectMembers(feedbackActivity);
  }

  @Override
  public void inject(GoodsDetailActivity goodsDetailActivity) {
    goodsDetailActivityMembersInjector.injectMembers(goodsDetailActivity);
  }

  @Override
  public void inject(GoodsListActivity goodsListActivity) {
    goodsListActivityMembersInjector.injectMembers(goodsListActivity);
  }

  @Override
  public void inject(PersonInfoActivity personInfoActivity) {
    personInfoActivityMembersInjector.injectMembers(personInfoActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  /**
   * Uses the library's no-op injector, so the activity is left unchanged. The unchecked
   * suppression covers the generic call on that shared instance.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void inject(SplashActivity splashActivity) {
    MembersInjectors.<SplashActivity>noOp().injectMembers(splashActivity);
  }

  /**
   * Collects the single required dependency; builder() is the only way to get one because the
   * constructor is private.
   */
  public static final class Builder {
    private RepositoryComponent repositoryComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Fails at build time and names the missing type, instead of failing later on the first
      // injection.
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      // checkNotNull rejects null immediately, so the null test in build only catches a setter
      // that was never called.
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
