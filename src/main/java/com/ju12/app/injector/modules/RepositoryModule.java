/*
 * Declares how the data-layer objects for users and sellers are built. Each object is scoped
 * @Singleton, so the component holding that scope reuses one instance. A Context from elsewhere in
 * the graph feeds both the local user source and LoginModel, and LoginModel feeds the remote user
 * source. The repository methods ask for concrete data-source classes.
 */
package com.ju12.app.injector.modules;

import android.content.Context;

import com.ju12.app.injector.scope.LocalData;
import com.ju12.app.injector.scope.RemoteData;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.model.repository.local.UserLocalDataSource;
import com.ju12.app.model.repository.remote.SellerRemoteDataSource;
import com.ju12.app.model.repository.remote.UserRemoteDataSource;
import com.ju12.app.model.repository.source.SellerDataSource;
import com.ju12.app.model.repository.source.UserDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger  Module
 * Create object by providing function
 */

@Module
public class RepositoryModule {

    @Singleton
    @LocalData
    @Provides
    UserDataSource provideUserLocalDataSource(Context context){
        // The @LocalData qualifier keeps this binding apart from the @RemoteData UserDataSource
        // below. Without it, Dagger would find two bindings for one key and reject the graph.
        return new UserLocalDataSource(context);
    }

    @Singleton
    @RemoteData
    @Provides
    UserDataSource provideUserRemoteDataSource(LoginModel loginModel){
        // The LoginModel argument comes from provideLoginModel below, so under the singleton scope
        // the remote source and any other LoginModel consumer share one instance.
        return new UserRemoteDataSource(loginModel);
    }

    @Singleton
    @Provides
    UserRepository provideUserRepository(UserLocalDataSource localDataSource, UserRemoteDataSource remoteDataSource){
        // The parameters are the concrete UserLocalDataSource and UserRemoteDataSource types, so
        // Dagger resolves them by those class keys. It does not use the qualified UserDataSource
        // methods above for them.
        return new UserRepository(localDataSource, remoteDataSource);
    }

    @Singleton
    @Provides
    LoginModel provideLoginModel(Context context){
        return new LoginModel(context);
    }

    //////////////////  生意界面  //////////////////////
    @Singleton
    @RemoteData
    @Provides
    SellerDataSource provideSellerRemoteDataSource(){
        // This is the only SellerDataSource binding declared here. The @RemoteData qualifier still
        // means injection sites must carry that qualifier to receive it.
        return new SellerRemoteDataSource();
    }

    @Singleton
    @Provides
    SellerRepository provideSellerRepository(SellerRemoteDataSource remoteDataSource){
        // The argument is the concrete SellerRemoteDataSource type, so it is resolved by that
        // class key, not through the @RemoteData SellerDataSource method above.
        return new SellerRepository(remoteDataSource);
    }

}
