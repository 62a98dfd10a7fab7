/*
 * Fetches the pay-type list for PayActivity. getPayType posts the given ADBean under key ad to
 * PAYTYPELIST. On ret == 1 it parses the same body again as a PayTypeBean and hands it to the
 * view; any other ret shows msg, and a transport failure shows the callback's message. Loading is
 * shown before the post and hidden first in both callbacks.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class PayTypePresenter extends BasePresenter<PayTypeView> {
    /**
     * Set only by the constructor and must be non-null, since getPayType calls showLoading on it
     * first.
     */
    private PayTypeView payTypeView;

    public PayTypePresenter(PayTypeView mViews) {
        this.payTypeView = mViews;
    }

    /**
     * @Description:获取支付类型
     */
    public void getPayType(ADBean adBean) {
        payTypeView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("ad", adBean);

        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.PAYTYPELIST, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        payTypeView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        // BaseBean is read only for getRet and getMsg, so a failed response is
                        // never parsed as a PayTypeBean.
                        if (baseBean.getRet() == 1) {
                            PayTypeBean payTypeBean = new Gson().fromJson(object.toString(), PayTypeBean.class);
                            payTypeView.getPayType(payTypeBean);
                        } else {
                            payTypeView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        payTypeView.hideLoading();
                        payTypeView.showError(message);
                    }
                });
    }


}
