/*
 * Captures the HomeView given at construction and supplies that exact object wherever an
 * unqualified HomeContract.HomeView is injected.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.home.HomeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class HomePresenterModule {
    private final HomeContract.HomeView mHomeView;

    public HomePresenterModule(HomeContract.HomeView view){
        this.mHomeView = view;
    }

    @Provides
    HomeContract.HomeView provideHomeContractView(){
        return mHomeView;
    }
}
