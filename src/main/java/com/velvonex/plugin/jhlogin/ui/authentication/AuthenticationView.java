/*
 * Screen contract for verification; certification receives the server reply when it succeeds.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface AuthenticationView extends BaseView {
    void certification(BaseBean baseBean);
}
