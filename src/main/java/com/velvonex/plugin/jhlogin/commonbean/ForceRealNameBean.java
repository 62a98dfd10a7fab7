/*
 * Models a response that extends BaseBean with a content object wrapping one integer certification
 * switch, which the sample shows as 0.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.plugin.jhlogin.base.BaseBean;

public class ForceRealNameBean extends BaseBean {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Inner, non-static classes, so creating a ContentEntity directly needs an enclosing
     * ForceRealNameBean instance.
     */
    public class ContentEntity {
        /**
         * velvonex_params : {"certification_switch":0}
         */

        private Velvonex_paramsEntity velvonex_params;

        public void setVelvonex_params(Velvonex_paramsEntity velvonex_params) {
            this.velvonex_params = velvonex_params;
        }

        public Velvonex_paramsEntity getVelvonex_params() {
            return velvonex_params;
        }

        public class Velvonex_paramsEntity {
            /**
             * certification_switch : 0
             */

            private int certification_switch;

            public void setCertification_switch(int certification_switch) {
                this.certification_switch = certification_switch;
            }

            /**
             * Returns the int widened to double, so a stored 1 reads back as 1.0; compare it as a
             * double.
             */
            public double getCertification_switch() {
                return certification_switch;
            }
        }
    }
}
