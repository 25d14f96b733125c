// Stand-in for the EaseMob chat SDK's group (the group store keeps it by its chat id): its name.
package com.easemob.chat;

public class EMGroup {
    private String groupName;

    // Null until the group is renamed on this device.
    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
