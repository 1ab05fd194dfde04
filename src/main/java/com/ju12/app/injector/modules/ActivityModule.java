/*
 * Keeps the Context given at construction and hands that same object to Dagger whenever an
 * @Activity-qualified Context is requested.
 */
package com.ju12.app.injector.modules;

import android.content.Context;

import com.ju12.app.injector.scope.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Context mContext;

    public ActivityModule(Context context)
    {
        this.mContext = context;
    }

    @Provides
    @Activity
    Context provideActivityContext(){return this.mContext;}
}
