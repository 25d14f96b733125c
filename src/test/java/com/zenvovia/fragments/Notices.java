package com.zenvovia.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.base.ApiClient;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.HttpParams;
import com.zenvovia.server.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Issue 6's test steps: accounts, notices published through the API, the rows of a list. */
final class Notices {

    private Notices() {
    }

    /** A new account of that industry (e.g. 演员). */
    static User user(String name, String type) {
        User u = TestServer.get().addUser(TestServer.newMobile(), "secret1", name);
        u.type = type;
        return u;
    }

    /** Signs the account in on this device as the login screen does. */
    static void signIn(User u) {
        JsonObject data = call("login", "mobile", u.mobile, "pwd", u.pwd);
        LoginManager.getInstance().login(new Gson().fromJson(data, com.zenvovia.bean.User.class),
                Robolectric.buildActivity(Activity.class).get());
    }

    /** Posts to the endpoint in the signed-in session; the call must succeed. */
    static JsonObject call(String endpoint, String... keysAndValues) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.setParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            ApiResponse<Object> r = new ApiResponse<Object>()
                    .parseResponse(ApiClient.post(ApiClient.getBaseUrl() + endpoint, params), null);
            assertTrue(endpoint + ": " + r.getErrorMessage(), r.isOk());
            return r.getDataJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Publishes an artist notice as the signed-in user: kind (choiselist 6 id), province and city ids, pay. */
    static void artist(String name, String subtype, String pro, String city, String lmoney, String hmoney) {
        call("careatenote1", "name", name, "subtype", subtype, "pro", pro, "city", city, "lmoney", lmoney,
                "hmoney", hmoney, "address", "片场", "jtime", "2099-01-01 10:00", "contact", "王导",
                "mobile", "13800000000", "note", "招募详情");
    }

    /** The id of the newest notice of that kind (1, 3, 4) with that title. */
    static String id(int kind, String title) {
        return call("indexlist", "type", String.valueOf(kind), "where", title).getAsJsonArray("anolist")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A small real photo in the app's cache dir, as the gallery or the camera leaves one; its path. */
    static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** The titles the notice list shows, top first. */
    static List<String> titles(Activity screen) {
        return titles((ListView) screen.findViewById(R.id.list));
    }

    /** The titles a notice list shows, top first. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((AnolistEntity) list.getAdapter().getItem(i)).getName());
        }
        return titles;
    }

    /** From Discover's entry (tv_artist, tv_solicit, tv_skill) to that notice's detail. */
    static Activity openNotice(int entry, String title) {
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, entry);
        Activity list = Screens.follow(main);
        clickRow((ListView) list.findViewById(R.id.list), titles(list).indexOf(title));
        return Screens.follow(list);
    }

    /** Opens the tab's popup and clicks its row with that text, in the popup part with that id. */
    static void pick(Activity screen, int tab, int part, String text) {
        Screens.click(screen, tab);
        pick(popup(), part, text);
    }

    /** Clicks the popup's row with that text (a TextView row or a pop_row_item). */
    static void pick(PopupWindow pop, int part, String text) {
        ViewGroup rows = pop.getContentView().findViewById(part);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i) instanceof TextView ? (TextView) rows.getChildAt(i)
                    : (TextView) rows.getChildAt(i).findViewById(R.id.pop_tv);
            if (tv != null && tv.getText().toString().equals(text)) {
                rows.getChildAt(i).performClick();
                TestServer.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The popup shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the picker popup's wheels to those values, in order, and presses 确定. */
    static void submit(PopupWindow picker, int... values) {
        ViewGroup root = (ViewGroup) picker.getContentView();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        for (int i = 0, w = 0; i < wheels.getChildCount() && w < values.length; i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(values[w++]);
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** The text box of a form's field block (include_one, include_two...). */
    static EditText field(Activity form, int block) {
        return form.findViewById(block).findViewById(R.id.et_content);
    }

    /** The intent as another activity receives it: written to a parcel and read back. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The list of the screen's fragment of that class (also among child fragments) with that page argument. */
    static ListView listOf(Activity screen, Class<? extends Fragment> type, int page) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            if (type.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("args_page") == page)) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + page);
    }

    /** From the Me tab to My notices. */
    static Activity openMyNotices() {
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tab_my);
        Screens.click(main, R.id.rl_content);
        return Screens.follow(main);
    }

    /** Clicks the list's row (0 = first item, headers not counted) and lets its requests answer. */
    static void clickRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        TestServer.settle();
    }
}
