/*
 * Carries a user's account details as strings. Of its fields, only login_type can be read back;
 * the rest have setters alone.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class JHUserBean {
    private String user_id;
    private String user_name;
    /**
     * password and mobile_phone are stored exactly as given, with no checks or formatting in this
     * class.
     */
    private String password;
    private String mobile_phone;
    private String login_type;
    private String openid;
    /**
     * age, gender and birth are text like the other fields, so no numeric range or date format is
     * enforced here.
     */
    private String age;
    private String gender;
    private String birth;
    private String email;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
