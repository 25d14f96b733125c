/*
 * Robolectric tests open the profile editor the way the start screen does for a user with no name,
 * then fill every field until saving succeeds, and finally set an avatar from the gallery through
 * the crop step. The child helpers open a sub-screen, run steps there, check that it finished, and
 * pause and resume the editor so the result shows. The menu and wheels helpers act on the popup
 * window shown last, so each call must come right after the tap that opens it. freshStart resets
 * static values that other screens in the same process may have changed.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.views.widgets.pickerview.WheelTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Editing my profile, from the start's "complete your details", and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    /** The editor as the start opens it for a user without name and post. */
    private static ActivityController<ArbitraryFragmentBackActivity> openFromTheStart() {
        // The editor is opened through PerfectInfoLauncher.launch, with the controller kept so the
        // child helpers can pause and resume it.
        return MyPersonalFragmentTest.shown(PerfectInfoLauncher::launch);
    }

    /** Statics that other screens leave behind in this process, as a fresh start has them. */
    static void freshStart() {
        // A leftover industry choice or a narrowed year range on the date wheels would change what
        // the editor shows or which values the wheels accept.
        IndustryFragment.selectValue = null;
        WheelTime.setSTART_YEAR(1900);
        WheelTime.setEND_YEAR(2100);
    }

    /** Opens the row's screen, runs the steps there, and comes back to the editor. */
    static void child(ActivityController<?> edit, int row, Consumer<Activity> steps) {
        // A row is opened with a plain click on the view that has that id.
        child(edit, a -> Screens.click(a, row), steps);
    }

    static void child(ActivityController<?> from, Consumer<Activity> open, Consumer<Activity> steps) {
        open.accept(from.get());
        Activity child = Screens.follow(from.get());
        steps.accept(child);
        // The sub-screen must have finished itself, usually through its save button.
        assertTrue(child.isFinishing());
        // The editor picks up the sub-screen's result only after pausing and resuming, and settle
        // then lets any request that triggers complete.
        from.pause().resume();
        TestServer.settle();
    }

    private static void save(Activity edit, String toast) {
        // Each save reports only the first missing field, so the test fills fields in the order
        // the editor checks them.
        Screens.click(edit, R.id.right_layout);
        assertEquals(toast, Screens.toast());
    }

    /** Picks the item of the popup menu shown last. */
    static void menu(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Unlike DetailDynamicFragmentTest.menu, only one level is searched: the list must be the
        // content view or a direct child of it.
        ListView items = content instanceof ListView ? (ListView) content : list((ViewGroup) content);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items here are MenuItem objects compared by title, and there is no settle afterwards
            // because picking only changes the screen.
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static ListView list(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no menu list");
    }

    /** Turns the wheels of the picker shown last and confirms. */
    static void wheels(int... values) {
        // The popup's first child is the button bar and the second is the row of wheels.
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        ViewGroup row = (ViewGroup) root.getChildAt(1);
        // Values go to the NumberPickers in order, skipping other children, so at least as many
        // values as wheels must be passed.
        for (int i = 0, n = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) row.getChildAt(i)).setValue(values[n++]);
            }
        }
        // The bar's last child is the confirm button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // The click position counts the header views while the id stays the plain position, so
        // position 0 behind one header is clicked at 1.
        list.performItemClick(null, position + list.getHeaderViewsCount(), position);
    }

    @Test
    public void editProfile_fromTheStart_checksEachFieldInOrder_savesAndTheProfileAndMeTabFollow() {
        freshStart();
        // Signing in with an empty name makes the editor's name check fail first.
        User me = TestServer.signIn("");
        ActivityController<ArbitraryFragmentBackActivity> edit = openFromTheStart();
        Activity a = edit.get();

        save(a, "姓名不能为空");
        child(edit, R.id.rl_name, c -> {
            Screens.type(c, R.id.et, "林晓");
            Screens.click(c, R.id.actionbar_right);
        });
        assertEquals("林晓", Screens.text(a, R.id.tv_name));

        save(a, "出生日期不能为空");
        Screens.click(a, R.id.rl_sex);
        menu("男");
        Screens.click(a, R.id.rl_height);
        menu("170cm");
        Screens.click(a, R.id.rl_weight);
        menu("55kg");
        Screens.click(a, R.id.rl_xue_xin);
        menu("A型");
        child(edit, R.id.rl_date_birth, c -> {
            Screens.click(c, R.id.rl_constellation);
            // Year, month and day 1995, 3, 5 give the date 1995-03-05 and the star sign shown at
            // once.
            wheels(1995, 3, 5);
            assertEquals("双鱼座", Screens.text(c, R.id.tv_xz));
            Screens.click(c, R.id.actionbar_right);
        });
        assertEquals("1995-03-05", Screens.text(a, R.id.tv_date_birth));
        assertEquals("双鱼座", Screens.text(a, R.id.tv_constellation));
        // the picks made before visiting that screen are kept
        assertEquals("男", Screens.text(a, R.id.tv_sex));
        assertEquals("170cm", Screens.text(a, R.id.tv_height));
        assertEquals("55kg", Screens.text(a, R.id.tv_weight));
        assertEquals("A型", Screens.text(a, R.id.tv_xue_xin));

        save(a, "所在地区不能为空");
        Screens.click(a, R.id.rl_location);
        // The values are wheel positions, and the asserted text is what those positions select.
        wheels(0, 1);
        assertEquals("上海市徐汇区", Screens.text(a, R.id.tv_location));
        save(a, "家乡不能为空");
        Screens.click(a, R.id.rl_home);
        wheels(2, 0);
        assertEquals("浙江省杭州市", Screens.text(a, R.id.tv_home));

        save(a, "行业技能不能为空");
        child(edit, R.id.rl_industry, c -> {
            ListView children = c.findViewById(R.id.lv_two);
            // The first entry of the second list is the industry shown afterwards.
            children.performItemClick(null, 0, 0);
            Screens.click(c, R.id.actionbar_right);
        });
        assertEquals("演员", Screens.text(a, R.id.tv_industry));

        save(a, "职位不能为空");
        child(edit, R.id.rl_offer, c -> {
            Screens.type(c, R.id.et, "女主角");
            Screens.click(c, R.id.actionbar_right);
        });
        save(a, "个人签名不能为空");
        child(edit, R.id.rl_signature, c -> {
            Screens.type(c, R.id.et, "认真演戏");
            Screens.click(c, R.id.actionbar_right);
        });

        save(a, "特长技能不能为空");
        child(edit, R.id.rl_honny_no, c -> {
            // Six rows are tapped, the sixth is refused with the five-item limit, and the first
            // five are joined with slashes.
            for (int i = 0; i < 6; i++) {
                clickRow(c, i);
            }
            assertEquals("最多选择5项", Screens.toast());
            Screens.click(c, R.id.right_layout);
        });
        assertEquals("声乐/器乐/舞蹈/表演/主持", Screens.text(a, R.id.tv_specialty_skills));

        save(a, "修改成功");
        assertTrue(a.isFinishing());
        JsonObject saved = MyPersonalFragmentTest.call("userinfo2", "tid", me.getUid());
        // The male choice is stored as "0", and height and weight lose their units.
        assertEquals("0", saved.get("sex").getAsString());
        assertEquals("170", saved.get("height").getAsString());
        assertEquals("55", saved.get("weight").getAsString());
        assertEquals("A型", saved.get("xuex").getAsString());
        assertEquals("浙江省杭州市", saved.get("home").getAsString());
        assertEquals(5, saved.getAsJsonArray("honny").size());

        Activity profile = MyPersonalFragmentTest.profile(me);
        assertEquals("林晓", Screens.text(profile, R.id.tv_name));
        assertEquals("170", Screens.text(profile, R.id.tv_height));
        assertEquals("认真演戏", Screens.text(profile, R.id.tv_sign_desc));
        assertEquals("声乐/器乐/舞蹈/表演/主持", Screens.text(profile, R.id.tv_specialty_skills));
        // Tab index 3 of the main screen shows the saved name, region and post.
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("STRING_EXTRA", 3));
        assertEquals("林晓", Screens.text(main, R.id.tv_name));
        assertEquals("上海市徐汇区", Screens.text(main, R.id.tv_address));
        assertEquals("演员", Screens.text(main, R.id.tv_post));
    }

    @Test
    public void avatar_pickedFromTheGallery_isCroppedUploadedAndKept() throws Exception {
        User me = TestServer.signIn("");
        Activity a = openFromTheStart().get();
        Screens.click(a, R.id.rl_image);
        // The second option of the picture dialog starts an ACTION_PICK.
        MyFragmentTest.pick(R.id.tv_second);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning an image URI from the gallery makes the editor start the crop action.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // the crop writes its square where it was asked to
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "cathead.png"))) {
            // An 8 by 8 PNG is written as cathead.png on external storage.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the upload must come from the file.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        TestServer.settle();
        assertEquals("头像修改成功", Screens.toast());
        String face = BaseApplication.getInstance().getUserInfo().getFace();
        // The new avatar URL lies under the server's uploads path, and the server's copy of the
        // user holds the same URL.
        assertTrue(face, face.startsWith(TestServer.get().getBaseUrl() + "uploads/"));
        assertEquals(face, MyPersonalFragmentTest.call("userinfo2", "tid", me.getUid()).get("face").getAsString());
    }
}
