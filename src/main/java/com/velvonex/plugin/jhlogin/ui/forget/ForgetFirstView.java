package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

/**
 * 忘记密码第一个页面
 */

public interface ForgetFirstView extends BaseView {
    //发送验证码
    void sendCode(BaseBean baseBean);
    //验证验证码
    void verifyCode(BaseBean baseBean);
}
