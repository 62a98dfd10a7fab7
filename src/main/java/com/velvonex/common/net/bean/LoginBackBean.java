package com.velvonex.common.net.bean;

/**
 * The plugin's LoginBackBean; its nested ContentEntity, Velvonex_tokenEntity and UserEntity are
 * reached through this name.
 */
public class LoginBackBean extends com.velvonex.plugin.jhlogin.commonbean.LoginBackBean {
}
