/*
 * Implements FragmentComponent for CategoryFragment and SellerDetailFragment, which both need only
 * a SellerRepository. initialize turns the RepositoryComponent's seller getter into one provider
 * and builds both fragments' injectors from it, and inject then forwards to the matching injector.
 * CategoryFragment builds a new instance of this component in each onViewCreated, passing the
 * application's RepositoryComponent.
 */
package com.ju12.app.injector.components;

import com.ju12.app.fragment.CategoryFragment;
import com.ju12.app.fragment.CategoryFragment_MembersInjector;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.module.seller.SellerDetailFragment;
import com.ju12.app.module.seller.SellerDetailFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<SellerRepository> getSellerRepositoryProvider;

  private MembersInjector<CategoryFragment> categoryFragmentMembersInjector;

  private MembersInjector<SellerDetailFragment> sellerDetailFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getSellerRepositoryProvider =
        new Factory<SellerRepository>() {
          // Captured once during initialize; the builder is not read again after build.
          private final RepositoryComponent repositoryComponent = builder.repositoryComponent;

          @Override
          public SellerRepository get() {
            SellerRepository provided = repositoryComponent.getSellerRepository();
            // A null from the non-@Nullable getter fails here, at injection, instead of leaving
            // the fragment's repository field null.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Must come after the provider assignment above, because create stores the provider reference
    // as it is at this moment.
    this.categoryFragmentMembersInjector =
        CategoryFragment_MembersInjector.create(getSellerRepositoryProvider);

    this.sellerDetailFragmentMembersInjector =
        SellerDetailFragment_MembersInjector.create(getSellerRepositoryProvider);
  }

  @Override
  public void inject(CategoryFragment categoryFragment) {
    categoryFragmentMembersInjector.injectMembers(categoryFragment);
  }

  @Override
  public void inject(SellerDetailFragment sellerDetailFragment) {
    sellerDetailFragmentMembersInjector.injectMembers(sellerDetailFragment);
  }

  public static final class Builder {
    private RepositoryComponent repositoryComponent;

    private Builder() {}

    public FragmentComponent build() {
      // No provider can work without a RepositoryComponent, so build refuses to continue.
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
