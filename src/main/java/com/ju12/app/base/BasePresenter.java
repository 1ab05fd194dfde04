/*
 * Lifecycle contract for presenters: start work on subscribe, stop it on unsubscribe.
 */
package com.ju12.app.base;

/**
 * Basic presenter interface that define the basic function of the class that implement the interface
 *
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
