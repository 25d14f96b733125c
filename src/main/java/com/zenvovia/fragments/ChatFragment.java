/*
 * A chat screen built on EaseUI's EaseChatFragment that registers itself as its own listener and
 * supplies the navigation. Tapping an avatar opens that user's profile. The title bar's left side
 * finishes the activity; its right side opens group details in group chats and the peer's profile
 * otherwise. The remaining listener callbacks are empty or return false or null.
 */
package com.zenvovia.fragments;

import android.view.View;

import com.zenvovia.R;
import com.zenvovia.utils.Toaster;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {
	

    @Override
    protected void setUpView() {
        // The listener is set before the base setUpView runs, so it is already in place during the
        // base setup.
        setChatFragmentListener(this);
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            // The group is looked up in EMGroupManager. If it is not found, a toast is shown and
            // no detail screen opens.
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            if (group == null) {
                Toaster.shortToast(getActivity(), R.string.gorup_not_found);
                return;
            }
            DetailGroupFragment.show(getActivity(), toChatUsername);
        }
    }

    @Override
    public void onAvatarClick(String username) {

        MyPersonalFragment.show(getActivity(),username,true);
    }

    /**
     * Returning false does not mark the bubble click as handled here.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onSetTitleBarListener(EaseTitleBar titleBar) {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatType == EaseConstant.CHATTYPE_GROUP) {
                    // Unlike onEnterToChatDetails, this path opens group details without first
                    // looking the group up in EMGroupManager.
                    DetailGroupFragment.show(getActivity(), toChatUsername);
                } else {
                    MyPersonalFragment.show(getActivity(), toChatUsername, true);
                }
            }
        });
    }
}
