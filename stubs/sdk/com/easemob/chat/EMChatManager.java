// Stand-in for the EaseMob chat SDK's chat manager: the conversations (the messages per peer
// username or group id), the contacts the app saves and the signed-in chat user, all kept in
// memory on this device. Messages are sent into the local conversation only.
package com.easemob.chat;

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, List<EMMessage>> conversations = new HashMap<>();
    private final Map<String, EaseUser> contacts = new HashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void login(String username) {
        currentUser = username;
    }

    public synchronized void logout() {
        currentUser = null;
    }

    // The signed-in chat username, null when nobody is signed in.
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * The messages of the conversation with this username or group id, oldest first; an empty
     * conversation is started when there is none.
     */
    public synchronized List<EMMessage> getConversation(String username) {
        List<EMMessage> messages = conversations.get(username);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(username, messages);
        }
        return messages;
    }

    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo()).add(message);
    }

    /**
     * Drops the conversation; deleteMessages also empties it for anyone still holding it. A group
     * conversation also leaves the group on this device.
     */
    public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        List<EMMessage> messages = conversations.remove(username);
        if (messages != null && deleteMessages) {
            messages.clear();
        }
        if (isGroup) {
            EMGroupManager.getInstance().removeGroup(username);
        }
        return messages != null;
    }

    public synchronized void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    public synchronized EaseUser getContact(String username) {
        return contacts.get(username);
    }
}
