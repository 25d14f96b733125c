// Stand-in for the EaseMob chat UI kit's chat screen: a title bar, the messages of the local
// conversation with toChatUsername (EMChatManager's store) and an input that sends a text message
// into it. The host's listener may restyle the title bar and hears taps on avatars and messages.
package com.easemob.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * This stub sends only text; the UI kit's chat screen also sends voice, images and emoji through
 * its input menu and extend menu, so onExtendMenuItemClick is never called here.
 */
public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentListener {
        // Called on each message before it is sent.
        void onSetMessageAttributes(EMMessage message);

        // The title bar's right button, unless onSetTitleBarListener replaces it.
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        // True when the tap is handled.
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        // True when the tap on an extend-menu item is handled.
        boolean onExtendMenuItemClick(int itemId, View view);

        // Null keeps the screen's own message rows.
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        // Called once the title bar is set up, so the host can replace its click handlers.
        void onSetTitleBarListener(EaseTitleBar titleBar);
    }

    protected int chatType;
    protected String toChatUsername;
    private EaseTitleBar titleBar;
    private ListView listView;
    private EditText inputView;
    private Button sendButton;
    private EaseChatFragmentListener chatFragmentListener;
    private EaseCustomChatRowProvider customChatRowProvider;
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            // Opening a group chat joins the group on this device.
            EMGroupManager.getInstance().addGroup(toChatUsername);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // This stub builds the screen in code, while the UI kit's chat screen inflates its layout
        // from a resource.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        titleBar = new EaseTitleBar(getActivity());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));

        listView = new ListView(getActivity());
        listView.setDivider(null);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setBackgroundColor(Color.WHITE);
        int padding = (int) (6 * density);
        inputBar.setPadding(padding, padding, padding, padding);
        inputView = new EditText(getActivity());
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        titleBar.setTitle(chatTitle());
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });
        if (chatFragmentListener != null) {
            customChatRowProvider = chatFragmentListener.onSetCustomChatRowProvider();
            chatFragmentListener.onSetTitleBarListener(titleBar);
        }
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputView.getText().toString();
                if (text.trim().length() > 0) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Again here, so a group renamed on another screen shows its new name.
        titleBar.setTitle(chatTitle());
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    private void sendTextMessage(String text) {
        EMMessage message = new EMMessage(EMChatManager.getInstance().getCurrentUser(), toChatUsername, text);
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * A group's name (or 群聊 until it has one); a contact's nick, else the username.
     */
    private String chatTitle() {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            return group != null && group.getGroupName() != null ? group.getGroupName() : "群聊";
        }
        EaseUser user = EMChatManager.getInstance().getContact(toChatUsername);
        return user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : toChatUsername;
    }

    /**
     * One row per message: the sender's avatar beside the text; own messages on the right.
     */
    private View createRow(final EMMessage message) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        boolean mine = TextUtils.equals(message.getFrom(), EMChatManager.getInstance().getCurrentUser());
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        row.setPadding(padding, padding, padding, padding);

        ImageView avatar = new ImageView(getActivity());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackgroundColor(Color.LTGRAY);
        EaseUser user = EMChatManager.getInstance().getContact(message.getFrom());
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(this).load(user.getAvatar()).into(avatar);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatFragmentListener != null && message.getFrom() != null) {
                    chatFragmentListener.onAvatarClick(message.getFrom());
                }
            }
        });

        TextView bubble = new TextView(getActivity());
        bubble.setText(message.getText());
        bubble.setTextColor(Color.parseColor("#4A4A4A"));
        bubble.setBackgroundColor(mine ? Color.parseColor("#FFE2C4") : Color.WHITE);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatFragmentListener != null) {
                    // This stub ignores the returned value and does nothing more with the tap,
                    // whereas in the UI kit a false return lets the message row run its own tap
                    // handling.
                    chatFragmentListener.onMessageBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
                return true;
            }
        });

        int size = (int) (40 * density);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.leftMargin = bubbleParams.rightMargin = padding;
        if (mine) {
            row.addView(bubble, bubbleParams);
            row.addView(avatar, avatarParams);
        } else {
            row.addView(avatar, avatarParams);
            row.addView(bubble, bubbleParams);
        }
        return row;
    }

    private class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages() {
            return EMChatManager.getInstance().getConversation(toChatUsername);
        }

        @Override
        public int getCount() {
            return messages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            View row = customChatRowProvider != null ? customChatRowProvider.getCustomChatRow(message, parent) : null;
            return row != null ? row : createRow(message);
        }
    }
}
