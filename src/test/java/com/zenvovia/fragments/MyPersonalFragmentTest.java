/*
 * Tests the profile screen as another user and its owner see it, and how it behaves when tapped
 * before it loads or when shown again after a nested profile closes. call talks to the API
 * directly as the device's current session; here it seeds the sign, city, image, tags, work cases
 * and education, and reads the other user's messages. profile and page open the screen, page
 * keeping the controller, and shown opens any screen reached through a show method. Checks after
 * an interaction follow TestServer.settle, and a second visit to the profile checks what the
 * server kept.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.bean.User;
import com.zenvovia.network.base.ApiClient;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/** A profile, another's and mine. */
@RunWith(RobolectricTestRunner.class)
public class MyPersonalFragmentTest {

    /** Posts to the API as the device's signed-in user; fails unless it is answered with code 1. */
    static JsonObject call(String path, String... params) {
        HttpParams p = new HttpParams();
        // params alternate name and value, so an odd count reads past the end and throws.
        for (int i = 0; i < params.length; i += 2) {
            p.setParameter(params[i], params[i + 1]);
        }
        try {
            ApiResponse<Object> r = new ApiResponse<>().parseResponse(ApiClient.post(ApiClient.getBaseUrl() + path, p), null);
            // The failure text joins the path and the server's error message.
            assertTrue(path + ": " + r.getErrorMessage(), r.isOk());
            return r.getDataJsonObject();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** The device's session becomes u's again (signIn's password). */
    static void signInAgain(User u) {
        call("login", "mobile", u.getMobile(), "pwd", "secret1");
    }

    /**
     * The uid under id decides whose profile is shown; the owner's own uid gives the edit links
     * instead of the visitor's buttons.
     */
    static Activity profile(User u) {
        Bundle args = new Bundle();
        args.putString("id", u.getUid());
        return Screens.open(MyPersonalFragment.class, args);
    }

    /** u's profile page, built with its controller; its first requests have not answered yet. */
    private static ActivityController<ArbitraryFragmentBackActivity> page(User u) {
        Bundle args = new Bundle();
        args.putString("id", u.getUid());
        return Robolectric.buildActivity(ArbitraryFragmentBackActivity.class, ArbitraryFragmentBackActivity.newIntent(
                RuntimeEnvironment.getApplication(), MyPersonalFragment.class, args)).setup();
    }

    /** u's profile, with the view tapped while the stand-in holds back the profile's answer. */
    private static Activity tappedBeforeItLoads(User u, int id) {
        Activity page;
        // The page is built and clicked while the lock is held, so the empty name proves the click
        // landed before the profile loaded.
        synchronized (TestServer.get()) {
            page = page(u).get();
            assertEquals("", Screens.text(page, R.id.tv_name));
            page.findViewById(id).performClick();
        }
        // Once the lock is released, settle lets both the profile load and the clicked request
        // answer.
        TestServer.settle();
        return page;
    }

    /** The screen that show() opens from a plain activity, built with its controller. */
    static ActivityController<ArbitraryFragmentBackActivity> shown(Consumer<Activity> show) {
        // A bare Activity serves as the caller; the intent that show starts from it is taken off
        // Robolectric's queue and built with its own controller.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(from);
        ActivityController<ArbitraryFragmentBackActivity> screen = Robolectric.buildActivity(
                ArbitraryFragmentBackActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TestServer.settle();
        return screen;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void anothersProfile_showsTheirLists_andTakesPraiseCommentFriendRequestAndTagPraise() {
        User other = TestServer.signIn("周琪");
        // content is a JSON string whose image array points at a file under the server's base URL;
        // the profile is expected to show one image for it.
        call("updateuserinfo2", "content", "{\"sign\":\"认真演戏\",\"city\":\"上海市徐汇区\",\"image\":[\""
                + TestServer.get().getBaseUrl() + "uploads/stage.jpg\"]}");
        call("createtag", "tag", "靠谱", "tid", other.getUid());
        call("createcase", "company", "长河", "post", "女主角", "stime", "2015-03-01", "etime", "2015-09-01");
        call("createedu", "company", "戏剧学院", "post", "表演", "edu", "本科", "stime", "2010-09-01", "etime", "2014-06-30");
        // Signing in as a second user after seeding makes the page a view of another's profile.
        User me = TestServer.signIn("林晓");

        Activity page = profile(other);
        assertEquals("周琪", Screens.text(page, R.id.tv_name));
        assertEquals("认真演戏", Screens.text(page, R.id.tv_sign_desc));
        assertEquals("上海市徐汇区", Screens.text(page, R.id.tv_address));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_hs_images)).getChildCount());
        assertEquals("长河--女主角", text(page.findViewById(R.id.ll_work_case), R.id.tv_work_case));
        // Education shows company--post followed by its dates as year/month, while the work case
        // line shows no dates.
        assertEquals("戏剧学院--表演    2010/09~2014/06", text(page.findViewById(R.id.ll_education), R.id.tv_work_case));
        ViewGroup tags = page.findViewById(R.id.ll_tags);
        View tag = tags.getChildAt(0);
        assertEquals("靠谱", text(tag, R.id.tv_tag));
        // The tag's count reads 1 before the visitor praises it and 2 after.
        assertEquals("1", text(tag, R.id.tv_znum));
        // The add-friend button is visible on another's profile, while on one's own the ll_btn
        // group is gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_add_friend).getVisibility());

        Screens.click(page, R.id.tv_praise);
        assertEquals("1", Screens.text(page, R.id.tv_praise));
        // Praising also adds an entry to the grad_view grid, one here.
        assertEquals(1, ((android.widget.AdapterView<?>) page.findViewById(R.id.grad_view)).getAdapter().getCount());

        Screens.click(page, R.id.tv_com);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Sending with an empty field must be refused with a toast before a comment counts.
        popup.findViewById(R.id.btn_send).performClick();
        TestServer.settle();
        assertEquals("评论不能为空", Screens.toast());
        ((TextView) popup.findViewById(R.id.et)).setText("演得真好");
        popup.findViewById(R.id.btn_send).performClick();
        TestServer.settle();
        assertEquals("1", Screens.text(page, R.id.tv_com));

        tag.findViewById(R.id.ll).performClick();
        TestServer.settle();
        assertEquals("2", text(tag, R.id.tv_znum));

        Screens.click(page, R.id.btn_add_friend);
        assertEquals("申请加好友成功", Screens.toast());
        Screens.click(page, R.id.btn_send_message);
        // Messaging opens ChatActivity directly, not through the host activity, with the profile's
        // uid as userId.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getUid(), chat.getStringExtra("userId"));
        Screens.click(page, R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        // what the server kept: a new visit shows the praise, the comment and the tag's praise
        Activity again = profile(other);
        assertEquals("1", Screens.text(again, R.id.tv_praise));
        assertEquals(1, ((ListView) again.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("2", text(((ViewGroup) again.findViewById(R.id.ll_tags)).getChildAt(0), R.id.tv_znum));
        // and the friend request waits in their message centre
        signInAgain(other);
        // flag 0 and type 2 ask for the signed-in user's open friend requests, whose first entry
        // must come from the visitor.
        JsonObject requests = call("mymessagelist", "flag", "0", "type", "2", "page", "1");
        assertEquals(me.getUid(), requests.getAsJsonArray("message").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void myProfile_showsTheEditLinks() {
        User me = TestServer.signIn("林晓");
        Activity page = profile(me);
        // ll_btn holds the visitor's buttons and is hidden on one's own profile.
        assertEquals(View.GONE, page.findViewById(R.id.ll_btn).getVisibility());
        int[] links = {R.id.tv_personal_edit, R.id.tv_basic_edit, R.id.tv_content_edit, R.id.tv_tag_edit,
                R.id.tv_work_edit, R.id.tv_education_edit};
        // These run parallel to links; the personal and the basic link both open
        // EditProfileFragment.
        Class<?>[] screens = {EditProfileFragment.class, EditProfileFragment.class, EditContentFragment.class,
                TagManagerFragment.class, WorkListFragment.class, EducationListFragment.class};
        for (int i = 0; i < links.length; i++) {
            Screens.click(page, links[i]);
            assertEquals(screens[i].getName(), MyFragmentTest.opened(page));
        }
    }

    @Test
    public void anothersProfile_addFriendBeforeItLoads() {
        User other = TestServer.signIn("周琪");
        User me = TestServer.signIn("林晓");
        // The add-friend request sent before the profile loaded must still reach the other user.
        tappedBeforeItLoads(other, R.id.btn_add_friend);
        assertEquals("申请加好友成功", Screens.toast());
        signInAgain(other);
        JsonObject requests = call("mymessagelist", "flag", "0", "type", "2", "page", "1");
        assertEquals(me.getUid(), requests.getAsJsonArray("message").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void anothersProfile_topicsBeforeItLoads() {
        User other = TestServer.signIn("周琪");
        TestServer.signIn("林晓");
        // The topics row tapped before loading must still pass the other user's id to
        // TaDynamicFragment.
        Activity page = tappedBeforeItLoads(other, R.id.rl_dynamic);
        Intent topics = shadowOf(page).getNextStartedActivity();
        assertEquals(TaDynamicFragment.class.getName(), topics.getStringExtra("fragment_class"));
        assertEquals(other.getUid(), topics.getBundleExtra("fragment_args").getString("id"));
    }

    @Test
    public void anothersProfile_backFromAProfileItOpened_tagPraiseGoesToItsOwner() {
        User other = TestServer.signIn("周琪");
        call("createtag", "tag", "靠谱", "tid", other.getUid());
        User third = TestServer.signIn("陈默");
        TestServer.signIn("林晓");
        // first is the other user's profile. A profile of third opens over it and is then paused,
        // stopped and destroyed while first resumes, which is the order a back press gives.
        ActivityController<ArbitraryFragmentBackActivity> first = page(other);
        TestServer.settle();
        first.pause();
        MyPersonalFragment.show(first.get(), third.getUid(), false);
        ActivityController<ArbitraryFragmentBackActivity> second = Robolectric.buildActivity(
                ArbitraryFragmentBackActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup();
        TestServer.settle();
        second.pause();
        first.resume();
        second.stop().destroy();
        TestServer.settle();

        View tag = ((ViewGroup) first.get().findViewById(R.id.ll_tags)).getChildAt(0);
        tag.findViewById(R.id.ll).performClick();
        TestServer.settle();
        // Praise on first's tag after coming back must go to the other user's tag, not to third's:
        // the count is 2 on screen and again on a fresh visit.
        assertEquals("2", text(tag, R.id.tv_znum));
        assertEquals("2", text(((ViewGroup) profile(other).findViewById(R.id.ll_tags)).getChildAt(0), R.id.tv_znum));
    }
}
