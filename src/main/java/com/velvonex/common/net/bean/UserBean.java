package com.velvonex.common.net.bean;

import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

/**
 * Reply of the aggregation login: content.velvonex_token.authorize_code, as in the plugin's
 * LoginBean.
 */
public class UserBean extends LoginBean {
}
