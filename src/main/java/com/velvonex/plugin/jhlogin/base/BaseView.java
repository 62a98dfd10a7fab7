/*
 * The loading and error display that a presenter's view must offer.
 */
package com.velvonex.plugin.jhlogin.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String error);
}
