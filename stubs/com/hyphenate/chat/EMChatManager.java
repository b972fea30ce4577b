// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMChatManager: the relay's message store. Each user
// has its own conversations, keyed by the peer's id. A sent message is put in the sender's conversation with the
// receiver and in the receiver's conversation with the sender, where it counts as unread; when the receiver is the
// signed-in user, the message listeners are told.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    private synchronized EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The conversations live in this process, so loading keeps them as they are. */
    public void loadAllConversations() {
        String user = client.getCurrentUser();
        if (user != null) {
            conversationsOf(user);
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return Collections.emptyMap();
        }
        return new LinkedHashMap<>(conversationsOf(user));
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        if (user == null || (!createIfNotExists && !conversationsOf(user).containsKey(id))) {
            return null;
        }
        return conversationOf(user, id, type);
    }

    /**
     * deleteMessages is ignored: the conversation is dropped from the signed-in user's map with
     * all its messages either way, whereas the SDK keeps the stored messages when it is false.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        return user != null && conversationsOf(user).remove(id) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Sends from the message's sender (the signed-in user unless set) to its receiver. The relay knows no group
     * members, so a group or chat-room message stays in the sender's conversation with the group.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        String from = message.getFrom();
        String to = message.getTo();
        if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
            conversationOf(from, to, message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom).add(message, false);
            return;
        }
        synchronized (this) {
            conversationOf(from, to, EMConversation.EMConversationType.Chat).add(message, false);
            conversationOf(to, from, EMConversation.EMConversationType.Chat).add(message, true);
        }
        // Listeners run synchronously on the sending thread, whereas the SDK calls them on its own
        // thread.
        if (to.equals(client.getCurrentUser())) {
            List<EMMessage> received = Collections.singletonList(message);
            for (EMMessageListener listener : new ArrayList<>(messageListeners)) {
                listener.onMessageReceived(received);
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
