/*
 * Shows one topic inside a list row inflated from XML: onFinishInflate looks up the child views,
 * and setData then fills text, counts and the praise icon, lays out the image strip and wires the
 * click handlers. The topic is stored as the tag of the praise, comment, share and main image
 * views, and each handler reads the tag at click time, so a rebound row acts on its newest topic.
 * Praise and comment requests change the topic object in place on success and call the shared
 * DynamicAdapter's notifyDataSetChanged so the list redraws from that data.
 */
package com.zenvovia.views.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.ApprovalEntity;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.managers.DetailDynManager;
import com.zenvovia.network.ApprovalRequest;
import com.zenvovia.network.CommentopicRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.TimeHandle;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DynamicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DynamicContent extends LinearLayout {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView tv_content,tv_time,tv_praise,tv_com,tv_share;
    private LinearLayout ll_hs_images;
    private ImageView iv_content_image;
    private HorizontalScrollView hs;
    private LayoutInflater inflater;

    public DynamicContent(Context context) {
        super(context);
    }

    public DynamicContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups work only here, after the XML children are attached; setData relies on
        // these fields, so the view must be inflated from a layout rather than built with new.
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_com = (TextView) findViewById(R.id.tv_com);
        tv_share = (TextView) findViewById(R.id.tv_share);
        ll_hs_images = (LinearLayout) findViewById(R.id.ll_hs_images);
        iv_content_image = (ImageView) findViewById(R.id.iv_content_image);
        hs = (HorizontalScrollView) findViewById(R.id.hs);
        inflater = LayoutInflater.from(getContext());

    }
    public void setData(
            final TopicEntity topic,
            final DynamicAdapter adapter,
            final LoaderManager loaderManager,
            final Activity activity
    ) {
        // A null topic leaves the row and its listeners exactly as they were.
        if (topic != null) {
            showValue(topic);
            clickSitch(topic,adapter,loaderManager,activity);
        }
    }
    private void showValue(TopicEntity topic) {
        tv_content.setText(topic.getText());
        tv_time.setText(TimeHandle.getStandardDate(topic.getTime()));
        // znum and cnum are numeric strings; the click handlers parse and rewrite them.
        tv_praise.setText(topic.getZnum());
        tv_praise.setTag(topic);
        tv_share.setTag(topic);
        int flag=topic.getFlag();
        // A flag of 0 means the current user has not praised the topic and shows the plain icon;
        // any other value shows the pressed icon.
        if (flag==0){
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_icon,0,0,0);

        }else{
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_p_icon,0,0,0);

        }
        tv_com.setText(topic.getCnum());
        tv_com.setTag(topic);
    }

    private void clickSitch(
            TopicEntity topic,
            DynamicAdapter adapter,
            LoaderManager loaderManager,
            Activity activity) {
        // pictureInit runs first because it sets the main image's tag, which the photo click
        // handler reads.
        pictureInit(topic,adapter);
        clickPraise(adapter,loaderManager);
        processingComments(adapter,loaderManager);
        clickPhoto();
        clickShare(activity);

    }

    /**
     * 点击分享
     */
    private void clickShare(final Activity activity) {
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicEntity topic = (TopicEntity) v.getTag();
                ShareUtil.shareDynamic(topic,activity);

            }
        });
    }

    /**
     * 点击放大
     */
    private void clickPhoto() {
        iv_content_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image browser on the full image list, starting at the thumbnail last
                // selected in the strip.
                TopicEntity topic = (TopicEntity) view.getTag();
                int pos = topic.getPositonImage();
                Utils.imageBrower(BaseApplication.getContext(),pos, topic.getImage());

            }
        });
    }

    /**
     * 点击评论
     */
    private void processingComments(
            final DynamicAdapter adapter,final LoaderManager loaderManager
    ) {
        tv_com.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.include_edit_text_persion, null);

                final TopicEntity topic = (TopicEntity) v.getTag();
                final PopupWindow popWindow;
                // The last argument makes the popup focusable so the text field can receive input.
                popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
                popWindow.setFocusable(true);
                // A non-null background lets touches outside the popup and the back key dismiss
                // it.
                popWindow.setBackgroundDrawable(new BitmapDrawable());
                popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Shown at the bottom of the window that holds the tapped comment count; with
                // SOFT_INPUT_ADJUST_RESIZE it moves above the keyboard.
                popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                final TextView btn_send = (TextView) view.findViewById(R.id.btn_send);
                final EditText et = (EditText) view.findViewById(R.id.et);
                et.setFocusable(true);
                //打开键盘。
                InputMethodManager inputMethodManager = (InputMethodManager) et.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard open as the popup appears, so the user can type at
                // once.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //点击发送评论
                btn_send.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The send button stays disabled until the request succeeds or fails, so
                        // repeated taps cannot post the same comment twice.
                        v.setClickable(false);
                        // The text is read once here; the success handler uses this copy, not the
                        // field's later contents.
                        final String content = et.getText().toString();
                        CommentopicRequest commentopicRequest = new CommentopicRequest(
                                getContext(),
                                loaderManager,
                                ViewUtils.generateViewId(),
                                new AbstractApiCallbacks<NoResult>() {
                                    @Override
                                    protected void onSuccess(ApiResponse<NoResult> response) {
                                        CommentsEntity com = new CommentsEntity();
                                        com.setName(BaseApplication.getInstance().getUserInfo().getName());//我的名字
                                        com.setUid(BaseApplication.getInstance().getUserInfo().getUid());
                                        com.setText(content);
                                        // Inserted at index 0 so the new comment appears first,
                                        // built only from local user info and the sent text.
                                        topic.getComments().add(0, com);//添加集合
                                        // cnum must be an integer string: "4" becomes "5".
                                        int old = Integer.valueOf(topic.getCnum());
                                        old += 1;
                                        topic.setCnum(old + "");
                                        // The popup is dismissed and the list redrawn only on
                                        // success; on failure it stays open with the typed text.
                                        popWindow.dismiss();
                                        adapter.notifyDataSetChanged();
                                        v.setClickable(true);
                                    }
                                    @Override
                                    protected void onRequestFail(ApiResponse<NoResult> response) {
                                        super.onRequestFail(response);
                                        v.setClickable(true);
                                    }
                                }
                        );
                        commentopicRequest.perform(topic.getId(), content,topic.getUid());
                    }
                });
            }
        });
    }

    /**
     * 点击赞
     */
    private void clickPraise(
            final DynamicAdapter adapter,final LoaderManager loaderManager
    ) {
        tv_praise.setOnClickListener(new OnClickListener() {//点赞
            @Override
            public void onClick(final View v) {


                final TopicEntity topic = (TopicEntity) v.getTag();
                ApprovalRequest approva = new ApprovalRequest(
                        getContext(),
                        loaderManager,
                        ViewUtils.generateViewId(),
                        new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                // Local state changes only when the response meta code is 1; other
                                // codes leave the flag, count and list untouched.
                                if (response.getMetaCode() == 1) {
                                    int flag = topic.getFlag();
                                    // A nonzero flag means already praised: the count drops by
                                    // one, e.g. "10" to "9", and the first approval entry whose
                                    // uid matches the current user is removed; the break stops the
                                    // scan right after that removal.
                                    if (flag != 0){//已赞则取消赞，然后从集合移除
                                        topic.setFlag(0);
                                        int old = Integer.valueOf(topic.getZnum());
                                        old -= 1;
                                        topic.setZnum(old + "");
                                        List<ApprovalEntity> praise = topic.getApproval();


                                        for (int i = 0;i<praise.size();i++){
                                            String uid = praise.get(i).getUid();
                                            if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())){
                                                praise.remove(praise.get(i));
                                                break;
                                            }
                                        }

                                    }else{//否则赞，然后加入到集合里面
                                        // Otherwise the flag becomes 1, the count rises by one,
                                        // and an entry with the current user's face, name and uid
                                        // is appended at the end of the approval list.
                                        topic.setFlag(1);
                                        int old = Integer.valueOf(topic.getZnum());
                                        old += 1;
                                        topic.setZnum(old + "");
                                        List<ApprovalEntity> praise = topic.getApproval();
                                        ApprovalEntity approval = new ApprovalEntity();
                                        approval.setFace(BaseApplication.getInstance().getUserInfo().getFace());
                                        approval.setName(BaseApplication.getInstance().getUserInfo().getName());
                                        approval.setUid(BaseApplication.getInstance().getUserInfo().getUid());
                                        praise.add(approval);

                                    }
                                    // The redraw rebinds rows from the changed topic, which
                                    // updates the count text and icon.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                            }
                        }
                );
                // Sends a fixed "3" together with the topic id.
                approva.perform("3",topic.getId());

            }
        });
    }

    private void pictureInit(TopicEntity topic,DynamicAdapter adapter) {

        List<String> images = topic.getImage();

        // With no images both the main image and the thumbnail strip are hidden, and nothing is
        // tagged or loaded.
        if (images == null || images.size() == 0) {
            iv_content_image.setVisibility(View.GONE);
            ll_hs_images.setVisibility(View.GONE);
        } else {
            iv_content_image.setVisibility(View.VISIBLE);
            ll_hs_images.setVisibility(View.VISIBLE);

            iv_content_image.setTag(topic);//绑定主图片
            // The main image is sized from the topic's width and height before any bitmap arrives.
            DetailDynManager.setImageH(topic.getWidth(),topic.getHeight(),iv_content_image);//设置主图片尺寸
            showImages(topic,images);

            // Old thumbnails are cleared first, since each call to setData would otherwise add
            // another full set to the strip.
            ll_hs_images.removeAllViews();

            for (int i = 0;i<images.size();i++){
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_view_dyn_sel, null);
                ImageView iv = (ImageView) layout.findViewById(R.id.iv);
                ll_hs_images.addView(layout);
                // The index tag lets the click handler know which thumbnail was tapped.
                iv.setTag(i);
                BaseApplication.getImageLoader(images.get(i), iv, 0);

                // Only the thumbnail at positonImage gets the red frame; e.g. with three images
                // and positonImage 1, the second one is framed and the others get no background.
                if (i == topic.getPositonImage()){
                    layout.setBackgroundResource(R.drawable.bg_image_red);
                }else{
                    layout.setBackgroundResource(0);
                }
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int) v.getTag();
                        // The new index is stored on the topic so the photo browser and later
                        // binds start from it, and the loop repaints every child so exactly one
                        // stays framed.
                        topic.setPositonImage(postion);
                        iv_content_image.setTag(topic);

                        for (int i = 0;i< ll_hs_images.getChildCount();i++){
                            if (i == postion){
                                ll_hs_images.getChildAt(i).setBackgroundResource(R.drawable.bg_image_red);
                            }else{
                                ll_hs_images.getChildAt(i).setBackgroundResource(0);
                            }
                        }
                        showImages(topic,images);

                    }
                });
            }

        }
    }
    private void showImages(TopicEntity topic, List<String> images) {
        // The placeholder is set first so an earlier image is not left showing while the new one
        // loads; positonImage must be a valid index into images.
        iv_content_image.setImageResource(R.mipmap.app_default_icon);//先显示默认图
        BaseApplication.getImageLoader().displayImage(images.get(topic.getPositonImage()), iv_content_image);
    }

}
