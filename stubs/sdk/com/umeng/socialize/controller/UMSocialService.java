// Stand-in for the Umeng share SDK's share service: holds the share content and opens the
// platform's share sheet (Intent.ACTION_SEND chooser) with it.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String title;
    private String content;
    private String targetUrl;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Text shared: the content, then the link when the content does not hold it already. */
    private String getShareText() {
        String text = content == null ? "" : content;
        if (!TextUtils.isEmpty(targetUrl) && !text.contains(targetUrl)) {
            text = text.isEmpty() ? targetUrl : text + "\n" + targetUrl;
        }
        return text;
    }

    public void openShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
