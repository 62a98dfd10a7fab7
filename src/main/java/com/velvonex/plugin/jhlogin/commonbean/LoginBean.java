/*
 * Models a login response that extends BaseBean and carries, inside content and a token object, a
 * single authorization code string.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.plugin.jhlogin.base.BaseBean;

public class LoginBean extends BaseBean{
    /**
     * content : {"velvonex_token":{"authorize_code":"<authorize_code>"}}
     */

    private ContentEntity content;



    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * The nested classes are inner, not static, so a token object can only be created through an
     * existing ContentEntity, and a ContentEntity only through a LoginBean.
     */
    public class ContentEntity {
        /**
         * velvonex_token : {"authorize_code":"<authorize_code>"}
         */

        private Velvonex_tokenEntity velvonex_token;

        public void setVelvonex_token(Velvonex_tokenEntity velvonex_token) {
            this.velvonex_token = velvonex_token;
        }

        public Velvonex_tokenEntity getVelvonex_token() {
            return velvonex_token;
        }

        public class Velvonex_tokenEntity {
            /**
             * authorize_code : <authorize_code>
             */

            private String authorize_code;

            public void setAuthorize_code(String authorize_code) {
                this.authorize_code = authorize_code;
            }

            /**
             * Returns null until setAuthorize_code is called.
             */
            public String getAuthorize_code() {
                return authorize_code;
            }
        }
    }
}
