/*
 * Holds the MineView passed in at construction and provides that identical object for every
 * unqualified HomeContract.MineView injection.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.home.HomeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MinePresenterModule {
    private final HomeContract.MineView mMineView;

    public MinePresenterModule(HomeContract.MineView mineView) {
        mMineView = mineView;
    }

    @Provides
    HomeContract.MineView provideMineContractView(){
        return mMineView;
    }
}
