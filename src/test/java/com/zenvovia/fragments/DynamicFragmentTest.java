/*
 * Shared helpers and Robolectric tests for the topic feed on the main screen's tab 1. call posts a
 * form to the API as the device's signed-in user and fails the test unless the answer's code is 1,
 * and photo makes a real PNG to upload, so tests build server data first and only then open the
 * screen with tab. row maps an adapter position to the view on screen after the main looper has
 * run. The tests cover paging, refresh, images, praise and comments, a praise whose row is
 * recycled before the answer arrives, and parsing an answer through a cache file.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.ImageBrowserActivity;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.network.base.ApiClient;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.HttpParams;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The topic feed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /** Calls the API as the device's signed-in user; returns the answer's data. */
    static JsonObject call(String endpoint, String... keyValues) {
        // keyValues is read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        HttpParams params = new HttpParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.setParameter(keyValues[i], keyValues[i + 1]);
        }
        try {
            // The body is read as UTF-8 and must be a JSON object, otherwise the parse or the cast
            // throws.
            JsonObject answer = JsonParser.parseString(EntityUtils.toString(
                    ApiClient.post(ApiClient.getBaseUrl() + endpoint, params).getEntity(), "UTF-8")).getAsJsonObject();
            // The whole answer is the failure message, so a refusal shows the server's reason.
            assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
            return answer.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A small real picture in the app's cache dir. */
    static File photo(String name) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // The image is 4 by 3 pixels and overwrites any cache file of the same name.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Activity tab(int index) {
        // The tab index goes in the int extra named STRING_EXTRA.
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("STRING_EXTRA", index));
    }

    /** The row shown for the adapter's item at position. */
    static View row(ListView list, int position) {
        // Idling first lets pending layout and binding finish, so the child matches the adapter's
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is position plus headers minus the first visible position; with one
        // header at the top, position 0 is child 1, and a row scrolled off screen yields null.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /**
     * Twelve topics are created, the last with two images, and another user comments on the newest
     * and praises it.
     */
    @Test
    public void feed_showsPagesOfTopicsWithImagesPraiseCommentsAndAuthor() {
        com.zenvovia.bean.User author = TestServer.signIn("陈默");
        for (int i = 1; i <= 11; i++) {
            call("createtopic", "text", "第" + i + "条");
        }
        call("createtopic", "text", "新作发布", "upload_file", photo("a.png") + "," + photo("b.png") + ",");
        // The first item of page 1 is the newest topic, so the comment and praise land on the
        // image post.
        String id = call("topiclist", "page", "1").getAsJsonArray("topic").get(0).getAsJsonObject().get("id").getAsString();
        TestServer.signIn("周雨");
        call("commentopic", "id", id, "text", "好看", "tid", author.getUid());
        call("approval", "type", "3", "tid", id);
        TestServer.signIn("林晓");

        Activity main = tab(1);
        DynamicFragment feed = (DynamicFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab1");
        ListView list = main.findViewById(R.id.list);
        // Twelve topics exist, but the first page holds ten.
        assertEquals(10, feed.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("新作发布", text(first, R.id.tv_content));
        assertEquals("陈默", text(first, R.id.tv_name));
        assertEquals("1", text(first, R.id.tv_praise));
        assertEquals("1", text(first, R.id.tv_com));
        assertEquals("周雨:好看", ((TextView) ((ViewGroup) first.findViewById(R.id.ll_com_people)).getChildAt(0)).getText().toString());
        // on a tab of the main screen, the bar's left side beside the search button is no back
        Screens.click(main, R.id.left_layout);
        assertFalse(main.isFinishing());

        // the second thumbnail becomes the big image, which opens the image browser there
        ViewGroup thumbs = first.findViewById(R.id.ll_hs_images);
        assertEquals(2, thumbs.getChildCount());
        // The thumbnail click and the big-image click are both needed: the second one opens the
        // browser at index 1 with both URLs.
        thumbs.getChildAt(1).findViewById(R.id.iv).performClick();
        first.findViewById(R.id.iv_content_image).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(1, browser.getIntExtra(ImageBrowserActivity.EXTRA_INDEX, -1));
        assertEquals(2, browser.getStringArrayListExtra(ImageBrowserActivity.EXTRA_URLS).size());

        first.findViewById(R.id.iv_head).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        // The avatar opens the author's profile as MyPersonalFragment, with the author's uid in
        // the fragment arguments.
        assertEquals(MyPersonalFragment.class.getName(), profile.getStringExtra("fragment_class"));
        assertEquals(author.getUid(), profile.getBundleExtra("fragment_args").getString("id"));

        feed.onLoadMore();
        TestServer.settle();
        // After one more page, item 11, the twelfth and last, is the first topic created.
        assertEquals("第1条", feed.getAdapter().getItem(11).getText());
        TestServer.signIn("周雨");
        call("createtopic", "text", "刚到剧组");
        feed.onRefresh();
        TestServer.settle();
        // Refresh reloads only the first page, so the count drops back to ten with the newest
        // topic on top.
        assertEquals(10, feed.getAdapter().getCount());
        assertEquals("刚到剧组", text(row(list, 0), R.id.tv_content));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Praising and then scrolling before the answer, which makes the tapped row's view show
     * another topic.
     */
    @Test
    public void feed_praiseARow_thenScrollItAwayBeforeTheAnswer_theTappedTopicIsPraised() {
        TestServer.signIn("陈默");
        for (int i = 1; i <= 10; i++) {
            call("createtopic", "text", "第" + i + "条");
        }
        TestServer.signIn("林晓");
        Activity main = tab(1);
        DynamicFragment feed = (DynamicFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab1");
        ListView list = main.findViewById(R.id.list);
        TopicEntity tapped = feed.getAdapter().getItem(0);
        View praise = row(list, 0).findViewById(R.id.tv_praise);

        praise.performClick();
        // Scrolling by a full list height recycles the tapped row's view, so its tag is rebound to
        // another entity.
        list.scrollListBy(list.getHeight());
        TopicEntity rebound = (TopicEntity) praise.getTag();
        assertNotSame(tapped, rebound);
        TestServer.settle();
        // The answer updates the entity that was tapped, not the one the view shows now, which
        // stays unpraised.
        assertEquals(1, tapped.getFlag());
        assertEquals("1", tapped.getZnum());
        assertEquals(0, rebound.getFlag());
        assertEquals("0", rebound.getZnum());
    }

    @Test
    public void feed_answerParsedWithACacheFile_isReadAndKeptInTheFile() throws Exception {
        TestServer.signIn("陈默");
        call("createtopic", "text", "缓存里读到的动态");
        HttpParams params = new HttpParams();
        params.setParameter("where", "缓存里读到的动态");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topiclist.json");
        // The cache file already exists, empty, before the answer is parsed into it.
        cache.createNewFile();
        ApiResponse<Object> r = new ApiResponse<Object>()
                .parseResponse(ApiClient.post(ApiClient.getBaseUrl() + "topiclist", params), cache);
        assertTrue(r.getErrorMessage(), r.isOk());
        assertEquals("缓存里读到的动态", r.getDataJsonObject().getAsJsonArray("topic").get(0).getAsJsonObject().get("text").getAsString());
        // Afterwards the file holds the same root JSON that the response reports.
        assertEquals(r.getRootJsonObject(), JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(cache.toPath()), "UTF-8")));
    }
}
