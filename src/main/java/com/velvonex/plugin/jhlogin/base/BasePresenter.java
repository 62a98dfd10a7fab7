/*
 * attachView replaces any earlier view, and mView stays null until it is called.
 */
package com.velvonex.plugin.jhlogin.base;

public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
