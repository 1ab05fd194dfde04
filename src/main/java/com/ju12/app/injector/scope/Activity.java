package com.ju12.app.injector.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 与 Activity 生命周期一致的作用域
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Activity {
}
