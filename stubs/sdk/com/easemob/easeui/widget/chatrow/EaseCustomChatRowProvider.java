// Stand-in for the EaseMob chat UI kit's hook that lets an app draw its own message rows.
package com.easemob.easeui.widget.chatrow;

import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    /**
     * The row for this message, or null for the chat screen's own row.
     */
    View getCustomChatRow(EMMessage message, ViewGroup parent);
}
