/*
 * Callbacks that RegistPresenter uses to hand results back to the register screen, on top of the
 * loading and error calls it inherits from BaseView.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface RegisterView extends BaseView {
    void loginAccount(LoginBean loginBean);
    void register(BaseBean baseBean);
    void loginFailed(String code, String data);
}
