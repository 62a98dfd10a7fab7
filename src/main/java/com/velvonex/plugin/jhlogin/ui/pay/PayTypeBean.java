package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The payTypeList reply. PayActivity keeps it in the order that the H5 page reads as JSON, so it is
 * Serializable like that order.
 */
public class PayTypeBean extends BaseBean implements Serializable {
    private ContentEntity content;

    public static class ContentEntity implements Serializable {
        private List<PayTypeEntity> pay_type;
    }

    public static class PayTypeEntity implements Serializable {
        private String type;
        private String name;
    }
}
