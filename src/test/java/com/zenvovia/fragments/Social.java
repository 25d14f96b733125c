package com.zenvovia.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.base.ApiClient;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.HttpParams;
import com.zenvovia.server.User;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Issue 9's test steps: other users and their calls, and the rows of a list screen. */
final class Social {

    private Social() {
    }

    static User user(String name) {
        return TestServer.get().addUser(TestServer.newMobile(), "secret1", name);
    }

    /** Signs the account in on this device as the login screen does. */
    static void signIn(User u) {
        JsonObject data = call("login", "mobile", u.mobile, "pwd", u.pwd);
        com.zenvovia.bean.User stored = new Gson().fromJson(data, com.zenvovia.bean.User.class);
        LoginManager.getInstance().login(stored, Robolectric.buildActivity(Activity.class).get());
    }

    /** Posts to the endpoint in the signed-in session; the call must succeed. */
    static JsonObject call(String endpoint, String... keysAndValues) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.setParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            ApiResponse<Object> r = new ApiResponse<Object>().parseResponse(ApiClient.post(ApiClient.getBaseUrl() + endpoint, params), null);
            assertTrue(endpoint + ": " + r.getErrorMessage(), r.isOk());
            return r.getDataJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** b asks a for friendship on b's device, a accepts on a's; a stays signed in. */
    static void befriend(User a, User b) {
        signIn(b);
        call("addfriends", "tid", a.uid);
        signIn(a);
        call("addfriend", "tid", b.uid, "type", "1");
    }

    /** A group of owner and members, made on the owner's device; the owner stays signed in. */
    static String group(User owner, User... members) {
        StringBuilder ids = new StringBuilder();
        for (User m : members) {
            befriend(owner, m);
            ids.append(ids.length() == 0 ? "[" : ",").append('"').append(m.uid).append('"');
        }
        return call("creategroup", "name", "群" + owner.name, "ids", ids + "]").get("gid").getAsString();
    }

    /** The items of the list's adapter. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<T> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((T) adapter.getItem(i));
        }
        return items;
    }

    /** The row view of item i as the list shows it. */
    static View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Taps item i of the list. */
    static void tapRow(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
        TestServer.settle();
    }

    /** Clicks the view of row i with that id. */
    static void tapInRow(ListView list, int i, int id) {
        row(list, i).findViewById(id).performClick();
        TestServer.settle();
    }

    /** The list screen's list, or the first list in the screen, once it has its adapter. */
    static ListView list(Activity host) {
        Object fragment = Screens.hosted(host);
        ListView list = fragment instanceof BaseListFragment ? ((BaseListFragment<?>) fragment).mXListView
                : find(host.getWindow().getDecorView(), ListView.class);
        TestServer.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The first view of that type under root. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chat screen's title. */
    static String title(Activity chat) {
        return ((TextView) find(chat.getWindow().getDecorView(), EaseTitleBar.class).getChildAt(1)).getText().toString();
    }

    /** Taps the right side of the chat screen's title bar. */
    static void tapTitleRight(Activity chat) {
        find(chat.getWindow().getDecorView(), EaseTitleBar.class).getChildAt(2).performClick();
        TestServer.settle();
    }

    /** The chat with the user (chatType 0) or group (2), as enterCharDetail opens it. */
    static Activity chat(String userId, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", userId);
        return Screens.start(chatType == 0 ? intent : intent.putExtra("chatType", chatType));
    }

    /** The group's details, opened from its chat's title bar, with the list's header and footer shown. */
    static Activity details(String gid) {
        Activity chat = chat(gid, 2);
        tapTitleRight(chat);
        Activity details = Screens.follow(chat);
        row(list(details), 0);
        return details;
    }

    /** The screen goes to the background and comes back. */
    static void pauseAndResume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        TestServer.settle();
    }
}
