// Stand-in for the EaseMob chat SDK's group: a group chat id and its name.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private String groupName;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    // Null until the group is renamed on this device.
    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
