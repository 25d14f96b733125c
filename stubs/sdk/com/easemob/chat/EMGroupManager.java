// Stand-in for the EaseMob chat SDK's group manager: the groups this device has joined, kept in
// memory. A group chat screen joins its group (addGroup); leaving it drops the group.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new HashMap<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * The group under this id, added to the joined groups when it is not there yet.
     */
    public synchronized EMGroup addGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup();
            groups.put(groupId, group);
        }
        return group;
    }

    public synchronized void removeGroup(String groupId) {
        groups.remove(groupId);
    }

    public synchronized void changeGroupName(String groupId, String name) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group not found: " + groupId);
        }
        group.setGroupName(name);
    }
}
