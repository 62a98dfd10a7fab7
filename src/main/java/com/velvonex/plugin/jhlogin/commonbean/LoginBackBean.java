/*
 * Models a login response with a numeric status code, a message, and a content object that holds a
 * token object and a user object. Every nested class is static, so each level can be built on its
 * own and then set into its parent. The tokens, the expiry and the user id are all kept as
 * strings, including the values the sample shows as numbers. Getters return stored references as
 * they are, with no defaults.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class LoginBackBean {

    /**
     * ret : 200
     * msg : success
     * content : {"velvonex_token":{"access_token":"<access_token>","refresh_token":"<refresh_token>","expire":7200},"user":{"user_id":12334}}
     */

    private int ret;
    /**
     * ret defaults to 0 and msg to null when nothing sets them.
     */
    private String msg;
    private ContentEntity content;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Each getter returns the stored reference, so the token and the user are each null until
     * their setters run.
     */
    public static class ContentEntity {
        /**
         * velvonex_token : {"access_token":"<access_token>","refresh_token":"<refresh_token>","expire":7200}
         * user : {"user_id":12334}
         */

        private Velvonex_tokenEntity velvonex_token;
        private UserEntity user;

        public void setVelvonex_token(Velvonex_tokenEntity velvonex_token) {
            this.velvonex_token = velvonex_token;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public Velvonex_tokenEntity getVelvonex_token() {
            return velvonex_token;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class Velvonex_tokenEntity {
            /**
             * access_token : <access_token>
             * refresh_token : <refresh_token>
             * expire : 7200
             */

            private String access_token;
            private String refresh_token;
            /**
             * expire is a String, so it must be parsed before any arithmetic; for example,
             * Integer.parseInt("7200") gives 7200.
             */
            private String expire;

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getAccess_token() {
                return access_token;
            }

            public String getRefresh_token() {
                return refresh_token;
            }

            public String getExpire() {
                return expire;
            }
        }

        /**
         * The sample shows user_id as the number 12334, but the field holds it as a String.
         */
        public static class UserEntity {
            /**
             * user_id : 12334
             */

            private String user_id;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
