/*
 * Builds the app-wide repository component once in onCreate from AppModule and RepositoryModule,
 * and keeps the running instance in a static field so any code can reach the context, the
 * resources and LeakCanary's RefWatcher. Activities fetch the component through
 * getRepositoryComponent to inject their repositories.
 */
package com.ju12.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.ju12.app.injector.components.DaggerRepositoryComponent;
import com.ju12.app.injector.components.RepositoryComponent;
import com.ju12.app.injector.modules.AppModule;
import com.ju12.app.injector.modules.RepositoryModule;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * 应用入口：创建一次数据仓库组件，供各界面注入使用
 */
public class App extends Application {

    /**
     * Set in onCreate; the static getters dereference it, so calling them before the Application
     * is created throws a NullPointerException.
     */
    private static App sInstance;

    private RefWatcher mRefWatcher;

    private RepositoryComponent mRepositoryComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mRefWatcher = LeakCanary.install(this);
        mRepositoryComponent = DaggerRepositoryComponent.builder()
                .appModule(new AppModule(this))
                .repositoryModule(new RepositoryModule())
                .build();
    }

    public RepositoryComponent getRepositoryComponent() {
        return mRepositoryComponent;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    public static RefWatcher getRefWatcher() {
        return sInstance.mRefWatcher;
    }
}
