package com.velvonex.plugin.jhlogin.ui.bind;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

/**
 * 绑定手机View
 */

public interface BindPhoneView extends BaseView {
    //绑定手机
    void bindPhone(BaseBean baseBean);
    //发送验证码
    void sendCode(BaseBean baseBean);

}
