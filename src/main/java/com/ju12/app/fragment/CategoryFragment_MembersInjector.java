/*
 * Fills the @Inject field of CategoryFragment. The provider handed to create is kept, and it is
 * asked for a SellerRepository each time injectMembers runs, so whether instances are shared
 * depends on that provider.
 */
package com.ju12.app.fragment;

import com.ju12.app.model.repository.impl.SellerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements
        MembersInjector<CategoryFragment> {
    private final Provider<SellerRepository> mSellerRepositoryProvider;

    public CategoryFragment_MembersInjector(
            Provider<SellerRepository> mSellerRepositoryProvider) {
        assert mSellerRepositoryProvider != null;
        this.mSellerRepositoryProvider = mSellerRepositoryProvider;
    }

    public static MembersInjector<CategoryFragment> create(
            Provider<SellerRepository> mSellerRepositoryProvider) {
        return new CategoryFragment_MembersInjector(mSellerRepositoryProvider);
    }

    @Override
    public void injectMembers(CategoryFragment instance) {
        // A null fragment is rejected up front, before any field write is attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSellerRepository = mSellerRepositoryProvider.get();
    }

    /**
     * Static form that sets just this field from any given provider, without going through an
     * injector instance.
     */
    public static void injectMSellerRepository(CategoryFragment instance,
                                               Provider<SellerRepository> mSellerRepositoryProvider) {
        instance.mSellerRepository = mSellerRepositoryProvider.get();
    }
}
