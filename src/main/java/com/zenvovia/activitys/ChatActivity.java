/*
 * Hosts a chat fragment for one conversation, identified by the "userId" extra, passing all Intent
 * extras on to the fragment as its arguments. A static instance field points at the most recently
 * created chat screen, and a static finishOnResume flag lets other code close it the next time it
 * resumes. A new Intent for the same user is handled in place, while one for a different user
 * finishes this screen and starts a fresh one.
 */
package com.zenvovia.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.easeui.ui.EaseChatFragment;
import com.zenvovia.R;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.fragments.ChatFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity for chat
 *
 */
public class ChatActivity extends ArbitraryFragmentBackActivity {

    public static ChatActivity instance;

    String userId;
    public static boolean finishOnResume = false;
    private EaseChatFragment chatFragment;

    @Override
    protected void initContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        instance = this;

        userId = getIntent().getExtras().getString("userId");

        // 聊天fragment
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // Cleared on each creation so a flag left set for an earlier chat screen does not close
        // this new one on its first resume.
        finishOnResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer chat screen may already have taken its place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String userId = intent.getStringExtra("userId");
        // this.userId must be non-null; an incoming Intent without "userId" compares unequal, so
        // the screen is restarted with that Intent.
        if (this.userId.equals(userId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether back closes the screen is left entirely to the fragment.
        chatFragment.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ChatActivity.class.getName());
        if (finishOnResume) {
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ChatActivity.class.getName());
    }

}
