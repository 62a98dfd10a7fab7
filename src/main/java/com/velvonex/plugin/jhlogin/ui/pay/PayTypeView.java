/*
 * Callback receiving the parsed payTypeList reply for the pay screen.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.base.BaseView;

public interface PayTypeView extends BaseView {
    void getPayType(PayTypeBean payTypeBean);
}
