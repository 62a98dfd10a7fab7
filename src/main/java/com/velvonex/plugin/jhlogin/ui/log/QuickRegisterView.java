/*
 * Callbacks a quick-register screen implements: one takes the generated-account reply, the other a
 * login reply.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface QuickRegisterView extends BaseView {
    void regist(QuickRegisterBean quickRegisterBean);

    void login(LoginBean loginBean);
}
