// Stand-in for EaseUI's com.hyphenate.easeui.model.EaseNotifier: notes each new message once (by its id), as the kit
// does before it raises a new-message notice.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.LinkedHashSet;
import java.util.Set;

public class EaseNotifier {
    private final Set<String> notifiedMsgIds = new LinkedHashSet<>();

    public synchronized void onNewMsg(EMMessage message) {
        notifiedMsgIds.add(message.getMsgId());
    }
}
