// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.EMConnectionListener: told when the chat connection comes and goes.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
