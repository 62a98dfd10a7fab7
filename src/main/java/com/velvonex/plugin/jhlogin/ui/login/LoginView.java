/*
 * Success callbacks that LoginPresenter invokes, one per request, each called only after the
 * response's ret was 1.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface LoginView extends BaseView {

    void sendCode(BaseBean baseBean);
    void registPhone(LoginBean loginBean);
    void loginPhone(LoginBean loginBean);
    void loginAccount(LoginBean loginBean);

}
