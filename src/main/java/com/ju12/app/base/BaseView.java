/*
 * View side of a view-presenter pair, receiving its presenter of type T.
 */
package com.ju12.app.base;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
