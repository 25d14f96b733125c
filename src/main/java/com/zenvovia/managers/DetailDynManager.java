/*
 * Binds a post detail header. The constructor looks up the views and, for topics only, wires up
 * the comment list, the comment-count tap and the send button. setValue then fills everything from
 * a DetailTopic and keeps that topic for the click handlers. The selected picture index is stored
 * in the topic's positonImage. A sent comment is prepended locally and the count is increased,
 * with no reload of the post.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.bean.DetailTopic;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.CommentopicRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.TimeHandle;
import com.zenvovia.utils.Toaster;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ListViewForScrollView;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.CommentAdapter;

import java.util.ArrayList;

/**
 * Fills the post body of a detail screen (include_dyn_detail_hd_view): text, time, comment count
 * and images. For a topic (isBroke false) it also shows the comments and sends new ones; the tip
 * screen does both itself.
 */
public class DetailDynManager {
    private Activity activity;
    private LoaderManager loaderManager;
    /**
     * When isBroke is true the comment views are never looked up, so commentAdapter, et and
     * btn_send stay null, and every comment path checks this flag first.
     */
    private boolean isBroke;
    private TextView tv_content, tv_time, tv_com;
    private ImageView iv_content_image;
    private HorizontalScrollView hs;
    private LinearLayout ll_hs_images;
    private CommentAdapter commentAdapter;
    private EditText et;
    private TextView btn_send;
    /**
     * This stays null until setValue runs. The image click and sendComment check it because the
     * views can be tapped before any data is bound.
     */
    private DetailTopic detailTopic;

    public DetailDynManager(View root, Activity activity, LoaderManager loaderManager, boolean isBroke) {
        this.activity = activity;
        this.loaderManager = loaderManager;
        this.isBroke = isBroke;
        tv_content = (TextView) root.findViewById(R.id.tv_content);
        tv_time = (TextView) root.findViewById(R.id.tv_time);
        tv_com = (TextView) root.findViewById(R.id.tv_com);
        iv_content_image = (ImageView) root.findViewById(R.id.iv_content_image);
        hs = (HorizontalScrollView) root.findViewById(R.id.hs);
        ll_hs_images = (LinearLayout) root.findViewById(R.id.ll_hs_images);
        iv_content_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no topic bound yet, or with no image list, there is nothing to browse.
                // Otherwise the browser opens at the currently selected index.
                if (detailTopic != null && detailTopic.getImage() != null) {
                    Utils.imageBrower(activity, detailTopic.getPositonImage(), detailTopic.getImage());
                }
            }
        });
        if (!isBroke) {
            initComments(root);
        }
    }

    private void initComments(View root) {
        ListViewForScrollView list_view = (ListViewForScrollView) root.findViewById(R.id.list_view);
        et = (EditText) root.findViewById(R.id.et);
        btn_send = (TextView) root.findViewById(R.id.btn_send);
        commentAdapter = new CommentAdapter(activity);
        list_view.setAdapter(commentAdapter);
        // Tapping the comment count focuses the input and requests the soft keyboard, so the user
        // can start typing a comment right away.
        tv_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    public void setValue(DetailTopic detailTopic) {
        this.detailTopic = detailTopic;
        tv_content.setText(detailTopic.getText());
        tv_time.setText(TimeHandle.getStandardDate(detailTopic.getTime()));
        tv_com.setText(detailTopic.getCnum());
        showImages();
        if (!isBroke) {
            // Clearing first means a second setValue replaces the comments instead of appending to
            // them.
            commentAdapter.clearItem();
            if (detailTopic.getComments() != null) {
                commentAdapter.addAllItem(detailTopic.getComments());
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void showImages() {
        final ArrayList<String> images = detailTopic.getImage();
        // Old thumbnails are removed before the empty check, so a post without images also leaves
        // the strip empty.
        ll_hs_images.removeAllViews();
        if (images == null || images.size() == 0) {
            iv_content_image.setVisibility(View.GONE);
            hs.setVisibility(View.GONE);
            return;
        }
        iv_content_image.setVisibility(View.VISIBLE);
        // The height is set before loading so the view already has its final size while the image
        // is fetched.
        setImageH(detailTopic.getWidth(), detailTopic.getHeight(), iv_content_image);
        showMainImage();
        // A single picture needs no strip to switch it.
        hs.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < images.size(); i++) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_view_dyn_sel, ll_hs_images, false);
            ImageView iv = (ImageView) layout.findViewById(R.id.iv);
            ll_hs_images.addView(layout);
            // The thumbnail at positonImage starts with the red border. The others get background
            // resource 0, which means no background.
            layout.setBackgroundResource(i == detailTopic.getPositonImage() ? R.drawable.bg_image_red : 0);
            BaseApplication.getImageLoader(images.get(i), iv, 0);
            // i is copied to a final local because the click listener captures it, and i itself
            // changes on each loop.
            final int position = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailTopic.setPositonImage(position);
                    // Every thumbnail's border is reset so only the tapped one is highlighted, and
                    // then the main image is reloaded for the new index.
                    for (int j = 0; j < ll_hs_images.getChildCount(); j++) {
                        ll_hs_images.getChildAt(j).setBackgroundResource(j == position ? R.drawable.bg_image_red : 0);
                    }
                    showMainImage();
                }
            });
        }
    }

    private void showMainImage() {
        // The default icon is shown first so the previous picture does not stay visible while the
        // new one loads.
        iv_content_image.setImageResource(R.mipmap.app_default_icon);
        BaseApplication.getImageLoader().displayImage(detailTopic.getImage().get(detailTopic.getPositonImage()), iv_content_image);
    }

    private void sendComment() {
        final String content = et.getText().toString();
        // Without a bound topic there is no post id or uid to send.
        if (detailTopic == null) {
            return;
        }
        if (StringUtils.isEmpty(content)) {
            Toaster.shortToast(activity, "评论内容不能为空");
            return;
        }
        // The button is disabled until the request ends, in both success and failure, so a double
        // tap cannot post the same comment twice.
        btn_send.setClickable(false);
        CommentopicRequest request = new CommentopicRequest(activity, loaderManager, ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        btn_send.setClickable(true);
                        // The comment is built from the signed-in user and the sent text, with the
                        // time in epoch milliseconds as a string. It is inserted at index 0 so it
                        // shows first.
                        CommentsEntity com = new CommentsEntity();
                        com.setName(BaseApplication.getInstance().getUserInfo().getName());
                        com.setFace(BaseApplication.getInstance().getUserInfo().getFace());
                        com.setUid(BaseApplication.getInstance().getUserInfo().getUid());
                        com.setText(content);
                        com.setTime(String.valueOf(System.currentTimeMillis()));
                        commentAdapter.addItem(com, 0);
                        commentAdapter.notifyDataSetChanged();
                        // For example, a count of "4" becomes "5" and is shown at once.
                        int cnum = Integer.valueOf(detailTopic.getCnum());
                        detailTopic.setCnum(String.valueOf(cnum + 1));
                        tv_com.setText(detailTopic.getCnum());
                        et.setText("");
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        btn_send.setClickable(true);
                        Toaster.shortToast(activity, response.getErrorMessage());
                    }
                });
        // Sends the topic id, the comment text and the topic's uid.
        request.perform(detailTopic.getId(), content, detailTopic.getUid());
    }

    /**
     * Sizes a post's main image to the screen width at the picture's aspect ratio; without a size
     * the view wraps its content.
     */
    public static void setImageH(int width, int height, ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Without layout params there is nothing to resize, so the view keeps its current size.
        if (lp == null) {
            return;
        }
        // For example, a 1080-pixel-wide screen and a 600 by 400 picture give 1080 * 400 / 600 =
        // 720 pixels tall. Integer division rounds down.
        if (width <= 0 || height <= 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int screenW = imageView.getResources().getDisplayMetrics().widthPixels;
            lp.height = screenW * height / width;
        }
        imageView.setLayoutParams(lp);
    }
}
