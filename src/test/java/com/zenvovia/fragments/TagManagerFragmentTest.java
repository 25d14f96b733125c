/*
 * Tests the tag editor reached from one's own profile. Empty input is refused, and characters such
 * as / and * are removed as they are typed. A new tag is added, tapping a tag's tv_znum deletes
 * it, and the server's userinfo2 then keeps only the tag that is left. The second test opens the
 * editor with a UserDetailInfo whose tag list is null and checks that a first tag can still be
 * added and saved.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.User;
import com.zenvovia.bean.UserDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My tags. */
@RunWith(RobolectricTestRunner.class)
public class TagManagerFragmentTest {

    @Test
    public void tags_addStripsBadCharactersRefusesEmpty_andDelete() {
        User me = TestServer.signIn("林晓");
        MyPersonalFragmentTest.call("createtag", "tag", "靠谱", "tid", me.getUid());
        Activity profile = MyPersonalFragmentTest.profile(me);
        Screens.click(profile, R.id.tv_tag_edit);
        Activity tags = Screens.follow(profile);
        ViewGroup flow = tags.findViewById(R.id.ll_tags);
        // ll_tags holds the tags followed by one more child: 1 tag gives 2 children, and 2 tags
        // give 3.
        assertEquals(2, flow.getChildCount());
        // Each tag's tv_znum shows X, and it is the control tapped later to delete that tag.
        assertEquals("X", MyPersonalFragmentTest.text(flow.getChildAt(0), R.id.tv_znum));

        Screens.click(tags, R.id.btn_ok);
        assertEquals("标签不能为空", Screens.toast());
        Screens.type(tags, R.id.et_tag_name, "好/演*员");
        // / and * are dropped as the text goes in, so 好/演*员 becomes 好演员, and that stripped text is
        // what gets saved.
        assertEquals("好演员", Screens.text(tags, R.id.et_tag_name));
        Screens.click(tags, R.id.btn_ok);
        assertEquals(3, flow.getChildCount());
        // The new tag lands at index 1, after 靠谱 and before the extra last child.
        assertEquals("好演员", MyPersonalFragmentTest.text(flow.getChildAt(1), R.id.tv_tag));

        // Deleting 靠谱 at index 0 leaves 好演员 plus the extra child.
        flow.getChildAt(0).findViewById(R.id.tv_znum).performClick();
        TestServer.settle();
        assertEquals(2, flow.getChildCount());
        JsonArray kept = MyPersonalFragmentTest.call("userinfo2", "tid", me.getUid()).getAsJsonArray("tags");
        assertEquals(1, kept.size());
        assertEquals("好演员", kept.get(0).getAsJsonObject().get("tag").getAsString());
    }

    /** A profile that came with no tag list at all (no tags yet) takes its first tag. */
    @Test
    public void tags_addTheFirstTag_whenTheProfileHasNoTagList() {
        User me = TestServer.signIn("周舟");
        UserDetailInfo info = new UserDetailInfo();
        info.setId(Integer.parseInt(me.getUid()));
        // The tag list is null rather than empty.
        info.setTags(null);
        Activity tags = MyPersonalFragmentTest.shown(a -> TagManagerFragment.show(a, info)).get();
        Screens.type(tags, R.id.et_tag_name, "敬业");
        Screens.click(tags, R.id.btn_ok);
        ViewGroup flow = tags.findViewById(R.id.ll_tags);
        // The first tag takes index 0, with the extra child after it.
        assertEquals(2, flow.getChildCount());
        assertEquals("敬业", MyPersonalFragmentTest.text(flow.getChildAt(0), R.id.tv_tag));
        JsonArray kept = MyPersonalFragmentTest.call("userinfo2", "tid", me.getUid()).getAsJsonArray("tags");
        assertEquals("敬业", kept.get(0).getAsJsonObject().get("tag").getAsString());
    }
}
