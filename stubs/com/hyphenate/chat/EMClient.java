// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMClient: an in-process relay. A user id signs in
// with its password (the first sign-in of an id sets it), one user is signed in at a time, and the chat and group
// managers keep every user's conversations in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Checks run, then the callback and the connection listeners are called on the caller's thread
     * before this returns, whereas the SDK logs in asynchronously and calls back on its own
     * thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        int error = 0;
        String message = null;
        synchronized (this) {
            if (userName == null || userName.isEmpty()) {
                error = EMError.INVALID_USER_NAME;
                message = "invalid user name";
            } else if (password == null || password.isEmpty()) {
                error = EMError.INVALID_PASSWORD;
                message = "invalid password";
            } else if (currentUser != null && !currentUser.equals(userName)) {
                error = EMError.USER_ALREADY_LOGIN;
                message = "another user is logged in: " + currentUser;
            } else if (passwords.containsKey(userName) && !passwords.get(userName).equals(password)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
                message = "wrong user name or password";
            } else {
                passwords.put(userName, password);
                currentUser = userName;
            }
        }
        if (error != 0) {
            callback.onError(error, message);
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
    }

    /**
     * unbindToken is ignored, and the callback runs before this returns, whereas the SDK logs out
     * asynchronously.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = currentUser != null;
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (wasConnected) {
            for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
                listener.onDisconnected(EMError.USER_NOT_LOGIN);
            }
        }
    }

    /**
     * True whenever a user is signed in, whereas the SDK reports its live connection to the
     * server.
     */
    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
