/*
 * Holds a member's profile, location and session tokens as flat public fields; nothing here
 * validates or refreshes them.
 */
package com.hk.syvevia.model;

public class User {

    public int member_id;
    public String username;
    public String nick_name;
    public String open_id;
    public String true_name;
    public int sex;
    public int age;
    public String sex_name;
    /**
     * area_id is a long, while province_id and city_id are strings, so comparing location ids
     * needs a conversion.
     */
    public long area_id;
    public String area_name;
    public String address;
    public String email;
    public String head_img;
    public String expire_time;
    /**
     * Token and expiry values are strings, so any expiry check must parse them first.
     */
    public String access_token;
    public String refresh_expire_time;
    public String refresh_token;
    public String login_mobile;
    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String easemob_uid;
    public String easemob_pwd;
    public String mobile;
}
