/*
 * Supplies two values fixed at construction: the register screen's View and a plain int flag. Both
 * are returned unchanged on every request, and the int has no qualifier.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.module.register.RegisterContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterPresenterModule {
    RegisterContract.View mView;
    int flag;
    public RegisterPresenterModule(int flag,RegisterContract.View view){
        this.flag = flag;
        this.mView = view;
    }

    @Provides
    RegisterContract.View provideRegisterContractView(){
        return mView;
    }

    @Provides
    int provideFlag(){return  flag;}
}
