/*
 * Holds the quickRegister reply as nested objects; a caller reaches the generated credentials
 * through getContent().getVelvonex_user() and its two getters.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.base.BaseBean;

/**
 * The quickRegister reply: the generated account in content.velvonex_user.
 */
public class QuickRegisterBean extends BaseBean {
    /**
     * Null when the reply carried no content, so chaining straight on to getVelvonex_user() would
     * throw.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private Velvonex_userEntity velvonex_user;

        public Velvonex_userEntity getVelvonex_user() {
            return velvonex_user;
        }
    }

    public static class Velvonex_userEntity {
        private String user_name;
        private String password;

        public String getUser_name() {
            return user_name;
        }

        public String getPassword() {
            return password;
        }
    }
}
