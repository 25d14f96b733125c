/*
 * Builds share links as base URL + "share/<kind>?id=<id>" and passes them, with a title and text,
 * to the share sheet of one shared social service. Each shareX picks the kind and title prefix for
 * its entity; sendSMS uses the SMS app instead.
 */
package com.zenvovia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zenvovia.R;
import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.bean.GroupInfo;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.base.ApiClient;

/**
 * Shares notices, topics, tips, groups and profiles as links under the API base URL.
 */
public class ShareUtil {

    /**
     * One controller serves every call: share sets title, content and target URL on it before
     * opening the sheet, so each call overwrites the last call's values.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    public static String getNoticeShareUrl(String noticeId) {
        return shareUrl("notice", noticeId);
    }

    /** The share sheet carries text only, so imageUrl is not sent. */
    public static void share(Activity activity, String url, String title, String content, String imageUrl) {
        mController.setShareTitle(title);
        mController.setShareContent(content);
        mController.setTargetUrl(url);
        mController.openShare(activity);
    }

    public static void shareDynamic(TopicEntity topic, Activity activity) {
        share(activity, shareUrl("topic", topic.getId()), "动态:" + topic.getName(), topic.getText(), "");
    }

    public static void shareBroke(BaoliaoEntity broken, Activity activity) {
        share(activity, shareUrl("broke", broken.getId()), "爆料:" + broken.getName(), broken.getText(), "");
    }

    public static void shareGroup(GroupInfo groupInfo, Activity activity) {
        // Groups have no separate text, so the name is used as both title and content.
        share(activity, shareUrl("group", groupInfo.getGid()), "群组:" + groupInfo.getName(), groupInfo.getName(), "");
    }

    public static void sharePersion(UserDetailInfo userInfo, Activity activity) {
        share(activity, shareUrl("user", userInfo.getUid()), userInfo.getName(), userInfo.getName(), userInfo.getFace());
    }

    /** Opens the SMS editor with the text filled in. */
    public static void sendSMS(String body, Activity activity) {
        // "smsto:" carries no number, so the SMS app opens with no recipient filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /** Invites a friend with a link to the app. */
    public static void shareWx(Activity activity) {
        String name = activity.getString(R.string.app_name);
        // The invite link is the bare API base URL.
        share(activity, ApiClient.getBaseUrl(), name, "邀请您加入" + name, "");
    }

    private static String shareUrl(String kind, String id) {
        // A null id becomes "", and the id is percent-encoded: kind "topic" with id "a b" gives
        // <base>share/topic?id=a%20b.
        return ApiClient.getBaseUrl() + "share/" + kind + "?id=" + Uri.encode(id == null ? "" : id);
    }
}
