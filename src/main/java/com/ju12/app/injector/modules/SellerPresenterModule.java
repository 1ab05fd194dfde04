/*
 * Holds a seller id and the seller screen's View from construction and supplies both unchanged.
 * Views come through an unqualified SellerContract.View binding, and the id is a plain,
 * unqualified int.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.seller.SellerContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SellerPresenterModule {
    /**
     * Assigned only in the constructor, so it keeps the value that was passed in.
     */
    private SellerContract.View mSellerView;
    private int sellerId;

    public SellerPresenterModule(int sellerId, SellerContract.View sellerView){
        this.sellerId = sellerId;
        this.mSellerView = sellerView;
    }

    @Provides
    SellerContract.View provideSellerContractView(){
        return mSellerView;
    }

    @Provides
    int provideSellerId(){return sellerId;}
}
