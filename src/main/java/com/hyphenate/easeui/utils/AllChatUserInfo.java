/*
 * Immutable value holding one chat peer's name, nickname and avatar, built by DbUtils from a query
 * row.
 */
package com.hyphenate.easeui.utils;

/**
 * One row of the chatinfo table: a chat name with its nickname and avatar.
 */
public class AllChatUserInfo {
    private String name;
    private String nickname;
    private String avatar;

    /**
     * Any of the three may be null when the matching column holds NULL.
     */
    public AllChatUserInfo(String name, String nickname, String avatar) {
        this.name = name;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
