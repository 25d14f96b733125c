/*
 * Builds and fills list rows for BaoliaoEntity posts, with text, praise and comment counts, a main
 * image and a horizontal strip of thumbnails. createView inflates the row, adjusts the
 * DynamicContent margins and background, and stores a ViewHolder as the row's tag. bindView reads
 * the holder back, fills the views, and wires thumbnail, praise, comment, share, image and
 * whole-row clicks. Entities sit in view tags so handlers act on the entity bound last, and
 * asynchronous results are applied only if the tag still holds the same entity. createView must
 * run before bindView, because bindView inflates thumbnails with the static inflater that
 * createView sets.
 */
package com.zenvovia.views.adapters.row;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.LoaderManager;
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
import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.bean.NoResult;
import com.zenvovia.fragments.DetailBrokeFragment;
import com.zenvovia.managers.DetailDynManager;
import com.zenvovia.network.ApprovalRequest;
import com.zenvovia.network.BrokenCommenRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.Toaster;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.BrokenAdapter;
import com.zenvovia.views.widgets.DynamicContent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BrokenRowAdapter {

    /**
     * Holds the view references found once per row; dynamicContent and line are private and are
     * read only in createView.
     */
    public static class ViewHolder {

        public TextView tv_content;

        public TextView tv_time;

        public TextView tv_praise;

        public TextView tv_com;

        public TextView tv_share;

        public ImageView iv_content_image;

        private DynamicContent dynamicContent;

        private View line;

        public HorizontalScrollView hs;

        public LinearLayout ll_hs_images;

    }

    /**
     * Shared by all rows and overwritten by each createView call, so bindView inflates thumbnails
     * with the Context of the most recent createView.
     */
    private static LayoutInflater inflater;

    public static View createView(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.broken_itme, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_content_image = (ImageView) v.findViewById(R.id.iv_content_image);
        holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
        holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        holder.tv_praise = (TextView) v.findViewById(R.id.tv_praise);
        holder.tv_com = (TextView) v.findViewById(R.id.tv_com);
        holder.tv_share = (TextView) v.findViewById(R.id.tv_share);
        holder.ll_hs_images = (LinearLayout) v.findViewById(R.id.ll_hs_images);
        holder.dynamicContent = (DynamicContent) v.findViewById(R.id.dynamicContent);
        holder.line = v.findViewById(R.id.line);
        // The cast requires the DynamicContent's parent to give it margin-capable layout params.
        // The 20 values are raw pixels, not density-scaled.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.dynamicContent.getLayoutParams();
        lp.leftMargin = 20;
        lp.rightMargin = 20;
        lp.topMargin = 20;
        holder.dynamicContent.setLayoutParams(lp);
        holder.dynamicContent.setBackgroundResource(R.drawable.shape_find_item_gray);
        holder.tv_time.setTextColor(Color.parseColor("#5e738a"));
        holder.hs = (HorizontalScrollView) v.findViewById(R.id.hs);
        v.setTag(holder);
        return v;
    }

    /**
     * Expects a view from createView; the adapter argument is only forwarded to clickSwitch.
     * Images, thumbnails and listeners are all reset here, because the row may now show a
     * different entity.
     */
    public static void bindView(View convertView, final BaoliaoEntity broken, BrokenAdapter adapter, final Activity context, final LoaderManager loaderManager) {

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_content.setText(broken.getText());
        holder.tv_time.setText(broken.getName());
        holder.tv_com.setText(broken.getCnum());
        // tv_com and tv_share carry the entity in their tags for the listeners set in clickSwitch,
        // and setPraise does the same for tv_praise.
        holder.tv_com.setTag(broken);
        holder.tv_share.setTag(broken);
        setPraise(broken, holder);

        final List<String> images = broken.getImage();
        // With no images, the strip and main image are hidden and the text gets a minimum height
        // of 80 pixels. The else branch resets that minimum to 0.
        if (images == null || images.size() == 0) {
            holder.hs.setVisibility(View.GONE);
            holder.iv_content_image.setVisibility(View.GONE);
            holder.tv_content.setMinHeight(80);
        } else {
            holder.tv_content.setMinHeight(0);
            holder.iv_content_image.setVisibility(View.VISIBLE);

            final int size = images.size();
            // Tagging the main image with the entity lets a later thumbnail load check that the
            // row was not rebound before it sets the bitmap.
            holder.iv_content_image.setTag(broken);
            DetailDynManager.setImageH(broken.getWidth(), broken.getHeight(), holder.iv_content_image);
            // The placeholder goes in first, so a recycled row does not show the previous entity's
            // picture while the new one loads.
            holder.iv_content_image.setImageResource(R.mipmap.app_default_icon);
            // Shows the image at the entity's selected index, which is kept on the entity across
            // rebinds.
            BaseApplication.getImageLoader().displayImage(images.get(broken.getPositonImage()), holder.iv_content_image);
            // Old thumbnails are removed before one is added per image, so the strip never keeps
            // children from a previous entity.
            holder.ll_hs_images.removeAllViews();
            for (int i = 0; i < size; i++) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_view_dyn_sel, null);
                ImageView iv = (ImageView) layout.findViewById(R.id.iv);
                holder.ll_hs_images.addView(layout);
                // The selected thumbnail gets a red frame; resource 0 clears the background on the
                // others.
                if (i == broken.getPositonImage()) {
                    layout.setBackgroundResource(R.drawable.bg_image_red);
                } else {
                    layout.setBackgroundResource(0);
                }
                iv.setTag(i);
                BaseApplication.getImageLoader(images.get(i), iv, 0);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For example, tapping thumbnail 2 of 4 stores 2 as the entity's selected
                        // index, frames child 2 and clears children 0, 1 and 3, then loads image 2
                        // for the main view.
                        int position = (Integer) v.getTag();
                        broken.setPositonImage(position);
                        holder.iv_content_image.setTag(broken);
                        for (int i = 0; i < holder.ll_hs_images.getChildCount(); i++) {
                            if (i == position) {
                                holder.ll_hs_images.getChildAt(i).setBackgroundResource(R.drawable.bg_image_red);
                            } else {
                                holder.ll_hs_images.getChildAt(i).setBackgroundResource(0);
                            }
                        }
                        // Loaded without a target view, so onLoadingComplete sets the bitmap by
                        // hand.
                        imageLoader.loadImage(images.get(broken.getPositonImage()), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // Compares references, since the tag holds the entity object
                                // itself; if the main image was rebound to another entity, the
                                // bitmap is dropped.
                                if (holder.iv_content_image.getTag() == broken) {
                                    holder.iv_content_image.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                });
            }
            // A single image needs no strip; the strip is still built but stays hidden.
            if (size == 1) {
                holder.hs.setVisibility(View.GONE);
            } else {
                holder.hs.setVisibility(View.VISIBLE);
            }
        }

        clickSwitch(holder, context, loaderManager, adapter);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tapped row's holder in the static clickedHolder. It then opens the
                // detail screen for the entity that setPraise put in the praise tag on this bind.
                clickedHolder = (ViewHolder) view.getTag();
                BaoliaoEntity broken = (BaoliaoEntity) clickedHolder.tv_praise.getTag();
                DetailBrokeFragment.show(context, broken);
            }
        });
    }

    /**
     * Holds the holder of the row last tapped as a whole; it is set only by the row click listener
     * in bindView and shared across all rows.
     */
    public static ViewHolder clickedHolder;

    /**
     * Also re-tags tv_praise, which the praise listener and the row click both read. Flag 0 shows
     * the plain praise icon, and any other value shows the pressed one.
     */
    public static void setPraise(BaoliaoEntity broken, ViewHolder holder) {
        holder.tv_praise.setText(broken.getAnum());
        holder.tv_praise.setTag(broken);
        int flag = broken.getFlag();
        if (flag == 0) {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_icon, 0, 0, 0);
        } else {
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_p_icon, 0, 0, 0);
        }
    }

    /**
     * Each handler takes its entity from the view's tag at click time, so it stays correct after
     * the row is rebound. All four listeners are replaced on every bindView call.
     */
    private static void clickSwitch(final ViewHolder holder, final Activity context, final LoaderManager loaderManager, final BrokenAdapter adapter) {
        holder.tv_praise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final BaoliaoEntity broken = (BaoliaoEntity) v.getTag();
                final ApprovalRequest approva = new ApprovalRequest(context, loaderManager, ViewUtils.generateViewId(),
                        new AbstractApiCallbacks<NoResult>() {

                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                // Only meta code 1 changes anything, and the local state is then
                                // toggled rather than read back. For example, flag 0 with anum "5"
                                // becomes flag 1 with "6", and flag 1 with "6" returns to 0 with
                                // "5". An anum that is not a number throws NumberFormatException.
                                if (response.getMetaCode() == 1) {
                                    int flag = broken.getFlag();
                                    if (flag == 0) {
                                        broken.setFlag(1);
                                        int old = Integer.valueOf(broken.getAnum());
                                        int newNum = old + 1;
                                        broken.setAnum("" + newNum);
                                    } else {
                                        broken.setFlag(0);
                                        int old = Integer.valueOf(broken.getAnum());
                                        int newNum = old - 1;
                                        broken.setAnum("" + newNum);
                                    }
                                    // Refreshes the row only if it still shows this entity;
                                    // otherwise the new values appear on the next bind.
                                    if (holder.tv_praise.getTag() == broken) {
                                        setPraise(broken, holder);
                                    }
                                }
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(context, response.getErrorMessage());
                            }
                        });
                approva.perform("4", broken.getId());

            }
        });
        holder.tv_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                View view = LayoutInflater.from(context).inflate(R.layout.include_edit_text_persion, null);
                final BaoliaoEntity brokenEntity = (BaoliaoEntity) v.getTag();
                // A focusable popup, full width and wrapping its height, shown at the bottom of
                // the window that holds the tapped view.
                final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popWindow.setFocusable(true);
                popWindow.setBackgroundDrawable(new BitmapDrawable());
                // ADJUST_RESIZE resizes the popup for the soft keyboard, which is toggled open
                // just below.
                popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                TextView btn_send = (TextView) view.findViewById(R.id.btn_send);
                final EditText et = (EditText) view.findViewById(R.id.et);
                ((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String content = et.getText().toString();
                        // Send stays unclickable until the request ends in success or failure, so
                        // one tap sends one comment.
                        v.setClickable(false);
                        BrokenCommenRequest request = new BrokenCommenRequest(context, loaderManager, ViewUtils.generateViewId(),
                                new AbstractApiCallbacks<NoResult>() {
                                    @Override
                                    protected void onSuccess(ApiResponse<NoResult> response) {
                                        // The count rises by one locally, for example "3" to "4",
                                        // and a count that is not a number throws
                                        // NumberFormatException.
                                        int old = Integer.parseInt(brokenEntity.getCnum());
                                        int newNum = old + 1;
                                        brokenEntity.setCnum("" + newNum);
                                        if (holder.tv_com.getTag() == brokenEntity) {
                                            holder.tv_com.setText(brokenEntity.getCnum());
                                        }
                                        // The popup closes only on success, so after a failure the
                                        // typed text stays for another try.
                                        popWindow.dismiss();
                                        v.setClickable(true);
                                    }

                                    @Override
                                    protected void onRequestFail(ApiResponse<NoResult> response) {
                                        super.onRequestFail(response);
                                        Toaster.shortToast(context, response.getErrorMessage());
                                        v.setClickable(true);
                                    }

                                });
                        request.perform(brokenEntity.getId(), content);
                    }
                });
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoliaoEntity broken = (BaoliaoEntity) v.getTag();
                ShareUtil.shareBroke(broken, context);
            }
        });
        holder.iv_content_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaoliaoEntity broken = (BaoliaoEntity) view.getTag();
                // The tag is set only in bindView's image branch. With no tag, or an empty list,
                // the same toast is shown instead of the browser.
                if (broken != null) {
                    ArrayList<String> images = broken.getImage();
                    if (images != null && images.size() != 0) {
                        Utils.imageBrower(context, broken.getPositonImage(), broken.getImage());
                    } else {
                        Toaster.shortToast(context, "图片为空");
                    }
                } else {
                    Toaster.shortToast(context, "图片为空");
                }

            }
        });
    }

    /**
     * Universal Image Loader's singleton, fetched at class initialisation and used for the loads
     * triggered by thumbnail taps.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
}
