/*
 * Models a user info response that extends BaseBean. Its content holds a user object, with an id,
 * a certification flag and a bind-phone flag, and a channel token object that has no fields.
 * Getters return stored references, so each level is null until it is set.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.velvonex.plugin.jhlogin.base.BaseBean;

public class UserInfoBean extends BaseBean {

    /**
     * content : {"user":{"user_id":12638,"is_certification":0,"is_bind_phone":1},"channel_token":{}}
     */

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Inner, non-static classes; creating one outside deserialization needs an enclosing instance,
     * for example userInfo.new ContentEntity().
     */
    public class ContentEntity {
        /**
         * user : {"user_id":12638,"is_certification":0,"is_bind_phone":1}
         * channel_token : {}
         */

        private UserEntity user;
        private Channel_tokenEntity channel_token;

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setChannel_token(Channel_tokenEntity channel_token) {
            this.channel_token = channel_token;
        }

        public UserEntity getUser() {
            return user;
        }

        public Channel_tokenEntity getChannel_token() {
            return channel_token;
        }

        public class UserEntity {

            /**
             * user_id : 12638
             * is_certification : 0
             * is_bind_phone : 1
             */

            private String user_id;
            /**
             * Both flags are ints that default to 0 when unset; the sample shows 0 for
             * is_certification and 1 for is_bind_phone.
             */
            private int is_certification;
            private int is_bind_phone;

            /**
             * user_id is stored as a String even though the sample shows a number.
             */
            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public int getIs_certification() {
                return is_certification;
            }

            public void setIs_certification(int is_certification) {
                this.is_certification = is_certification;
            }

            public int getIs_bind_phone() {
                return is_bind_phone;
            }

            public void setIs_bind_phone(int is_bind_phone) {
                this.is_bind_phone = is_bind_phone;
            }
        }

        /**
         * Declares no fields, so it stores nothing from channel_token.
         */
        public class Channel_tokenEntity {

        }
    }
}
