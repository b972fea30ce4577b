/*
 * In-memory singleton holding the signed-in user's chat name and avatar. The values last only
 * while the process lives, and both getters return null until something is saved.
 */
package com.hyphenate.easeui.utils;

/**
 * Holds the signed-in user's own chat nickname and avatar, saved at login and after a profile
 * change, for the chat screens to send along with messages.
 */
public class NikeManner {
    private static NikeManner ins;
    private String easeName;
    private String easeAvatar;

    /**
     * synchronized so two threads that ask at the same time cannot create two instances.
     */
    public static synchronized NikeManner getIns() {
        if (ins == null) {
            ins = new NikeManner();
        }
        return ins;
    }

    public void saveEaseName(String name) {
        easeName = name;
    }

    public void saveEaseAvatar(String avatar) {
        easeAvatar = avatar;
    }

    public String getEaseName() {
        return easeName;
    }

    public String getEaseAvatar() {
        return easeAvatar;
    }
}
