/*
 * Carries one order through the pay screen. PayActivity reads it from the order intent extra,
 * stores the pay-type list in it, and returns it as JSON when the page asks. Its user, token and
 * cp order fields become the create-order request. A separate instance holding only payurl and
 * payType is what reaches Delegate.payListener. Because it is Serializable so it can travel in an
 * Intent, every non-null field must be serializable as well.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.commonbean.CpOrderBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private UserBean userBean;
    private CpOrderBean cpOrderBean;
    private VelvonexTokenBean velvonexTokenBean;

    /**
     * Set from jhpay's paytype argument, either "wechat" or "alipay".
     */
    private String payType;
    /**
     * Filled when PayTypePresenter's list request succeeds.
     */
    private PayTypeBean payTypeBean;
    private String ratio;
    /**
     * Copied from the create-order response's pay_params.pay_url.
     */
    private String payurl;

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayTypeBean getPayTypeBean() {
        return payTypeBean;
    }

    public void setPayTypeBean(PayTypeBean payTypeBean) {
        this.payTypeBean = payTypeBean;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public CpOrderBean getCpOrderBean() {
        return cpOrderBean;
    }

    public void setCpOrderBean(CpOrderBean cpOrderBean) {
        this.cpOrderBean = cpOrderBean;
    }

    public VelvonexTokenBean getVelvonexTokenBean() {
        return velvonexTokenBean;
    }

    public void setVelvonexTokenBean(VelvonexTokenBean velvonexTokenBean) {
        this.velvonexTokenBean = velvonexTokenBean;
    }
}
