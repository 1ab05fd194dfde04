/*
 * A singleton-scoped root of the data layer, built from RepositoryModule and AppModule. Its three
 * getters are all that dependent components can draw from it, and DaggerRepositoryComponent
 * implements it.
 */
package com.ju12.app.injector.components;

import com.ju12.app.injector.modules.AppModule;
import com.ju12.app.injector.modules.RepositoryModule;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 声明boss组件，该组件是其他组件的component dependency
 * 以Singleton的形式，供给其他Component子组件使用
 */
@Component(modules = {
        RepositoryModule.class,
        AppModule.class
})
@Singleton
public interface RepositoryComponent {

    LoginModel getLoginModel();

    SellerRepository getSellerRepository();

    UserRepository getUserRepository();

}
