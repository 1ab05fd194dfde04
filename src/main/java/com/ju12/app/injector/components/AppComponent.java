/*
 * Application-wide singleton component, built from AppModule, that exposes the App instance.
 */
package com.ju12.app.injector.components;

import com.ju12.app.App;
import com.ju12.app.injector.modules.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class})
@Singleton
public interface AppComponent {

    App app();

}
