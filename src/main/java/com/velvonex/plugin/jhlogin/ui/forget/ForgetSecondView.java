/*
 * View contract for the reset screen, adding one success callback to BaseView's loading and error
 * methods.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface ForgetSecondView extends BaseView {
    void forgetPassword(BaseBean baseBean);
}
