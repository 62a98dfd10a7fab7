/*
 * Models a payment response that extends BaseBean, with content holding two objects: a payment
 * carrying its number, and pay parameters carrying a URL. Both values are kept as strings. In the
 * sample, the URL is relative and carries the payment number as a query parameter.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.plugin.jhlogin.base.BaseBean;

public class PayBean extends BaseBean{
    /**
     * content : {"payment":{"payment_no":"067648156690673878638"},"pay_params":{"pay_url":"huanqiu/payment/pay?payment_no=067648156690673878638"}}
     */


    private ContentEntity content;



    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Inner, non-static classes, so each nested object is tied to an enclosing instance, and
     * building one directly needs an instance of the outer type.
     */
    public class ContentEntity {
        /**
         * payment : {"payment_no":"067648156690673878638"}
         * pay_params : {"pay_url":"huanqiu/payment/pay?payment_no=067648156690673878638"}
         */

        private PaymentEntity payment;
        private Pay_paramsEntity pay_params;

        public void setPayment(PaymentEntity payment) {
            this.payment = payment;
        }

        public void setPay_params(Pay_paramsEntity pay_params) {
            this.pay_params = pay_params;
        }

        public PaymentEntity getPayment() {
            return payment;
        }

        public Pay_paramsEntity getPay_params() {
            return pay_params;
        }

        public class PaymentEntity {
            /**
             * payment_no : 067648156690673878638
             */

            private String payment_no;

            public void setPayment_no(String payment_no) {
                this.payment_no = payment_no;
            }

            /**
             * payment_no is a String, so leading zeros such as the one in the sample are kept; a
             * numeric type would drop them.
             */
            public String getPayment_no() {
                return payment_no;
            }
        }

        public class Pay_paramsEntity {
            /**
             * pay_url : huanqiu/payment/pay?payment_no=067648156690673878638
             */

            private String pay_url;

            public void setPay_url(String pay_url) {
                this.pay_url = pay_url;
            }

            /**
             * Returned exactly as stored; no base address is added here.
             */
            public String getPay_url() {
                return pay_url;
            }
        }
    }
}
