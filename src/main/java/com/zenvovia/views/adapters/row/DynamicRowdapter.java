/*
 * Builds and fills one row of the followed-activity feed list. createView inflates the row layout
 * and caches its child views in a ViewHolder stored as the root view's tag. bindView reads that
 * tag back, so it only works on views made by createView. It fills the name, avatar, type, the
 * dynamic content widget and up to three comment lines from a TopicEntity. Click handlers on the
 * content, avatar and comment names read their entity from the clicked view's tag and open the
 * detail or personal page for it.
 */
package com.zenvovia.views.adapters.row;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.fragments.DetailDynamicFragment;
import com.zenvovia.fragments.MyPersonalFragment;
import com.zenvovia.views.adapters.DynamicAdapter;
import com.zenvovia.views.widgets.DynamicContent;
import com.zenvovia.views.widgets.NoLineCllikcSpan;

import java.util.List;

/**
 * 关注动态Row视图显示适配器
 *
 */
public class DynamicRowdapter {
    /**
     * Cached child views of one row, found once by createView so that bindView skips repeated
     * findViewById calls when a row is recycled.
     */
    public static class ViewHolder {
        public ImageView iv_head;
        public ImageView iv_content_image;
        public TextView tv_name;
        public TextView tv_office;
        public LinearLayout ll_praise_people;
        public LinearLayout ll_com_people;
        public LinearLayout ll_praise;
        public LinearLayout ll_com;
        public DynamicContent dynamicContent;
        public View line;
    }

    /**
     * Inflates with a null parent, so the layout root's own layout params are not resolved against
     * a parent here; the returned view carries its ViewHolder as its tag.
     */
    public static View createView(Context mContext) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item, null);
        ViewHolder holder = new ViewHolder();
        holder.dynamicContent = (DynamicContent) v.findViewById(R.id.dynamicContent);
        holder.iv_head = (ImageView) v.findViewById(R.id.iv_head);
        holder.iv_content_image = (ImageView) v.findViewById(R.id.iv_content_image);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.tv_office = (TextView) v.findViewById(R.id.tv_office);
        holder.ll_praise_people = (LinearLayout) v.findViewById(R.id.ll_praise_people);
        holder.ll_com_people = (LinearLayout) v.findViewById(R.id.ll_com_people);
        holder.ll_praise = (LinearLayout) v.findViewById(R.id.ll_praise);
        holder.ll_com = (LinearLayout) v.findViewById(R.id.ll_com);
        holder.line = v.findViewById(R.id.line);
        v.setTag(holder);
        return v;
    }

    public static void bindView(final View convertView, final TopicEntity topic, final DynamicAdapter adapter,
                                final Activity context, final LoaderManager loaderManager) {
        // The tag must be the ViewHolder set by createView; a view from anywhere else makes this
        // cast fail.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        /** 动态内容通知**/
        holder.dynamicContent.setData(topic, adapter, loaderManager, context);
        /** 显示头像**/
        holder.tv_name.setText(topic.getName());
        // Level "1" puts a badge drawable to the right of the name, and any other level clears it,
        // because a recycled row may still show the badge from an earlier topic.
        if (topic.getLevel().equals("1")) {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.app_add_v_p, 0);
        } else {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        BaseApplication.getImageLoader(topic.getFace(), holder.iv_head, 0);
        holder.tv_office.setText(topic.getType());
        showComments(topic, context, holder);
        enterDetail(topic, context, holder);
        // The topic is stored on the view and read back in onClick, so the handler opens the topic
        // bound most recently to this row rather than one from an earlier bind.
        holder.dynamicContent.setTag(topic);
        holder.dynamicContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicEntity topic = (TopicEntity) view.getTag();
                DetailDynamicFragment.show(context, topic);
            }
        });
    }

    /**
     * 进入别人的个人中心
     *
     * @param topic
     * @param context
     * @param holder
     */
    private static void enterDetail(final TopicEntity topic, final Context context, ViewHolder holder) {
        holder.iv_head.setTag(topic);
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicEntity topic = (TopicEntity) view.getTag();
                MyPersonalFragment.show((Activity) context, topic.getUid(), true);
            }
        });
    }

    /**
     * 显示评论数据
     *
     * @param topic
     * @param context
     * @param holder
     */
    private static void showComments(final TopicEntity topic, final Context context, ViewHolder holder) {
        // With a null or empty list the divider and comment block are hidden and nothing else is
        // touched; otherwise the comment lines are rebuilt from scratch.
        List<CommentsEntity> comments = topic.getComments();
        if (comments == null || comments.size() == 0) {
            holder.line.setVisibility(View.GONE);
            holder.ll_com.setVisibility(View.GONE);
            return;
        }
        holder.line.setVisibility(View.VISIBLE);
        holder.ll_com.setVisibility(View.VISIBLE);
        // Clears the lines added by a previous bind of this recycled row; without it, lines would
        // pile up on every rebind.
        holder.ll_com_people.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            // Caps the list at three lines: only indexes 0, 1 and 2 are shown, so a topic with
            // five comments still shows three.
            if (i > 2) {
                break;
            }
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.ll_com_people.addView(textView);
            final CommentsEntity item = comments.get(i);
            // Each line reads name:text. The clickable span runs from 0 to value.length() minus
            // the text length, which covers the name and the colon. For name "Li" and text "ok"
            // the value is "Li:ok", length 5, so the span is 0 to 3.
            final String value = item.getName() + ":" + item.getText();
            textView.setTag(item);
            SpannableString sp1 = new SpannableString(value);
            sp1.setSpan(new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    CommentsEntity comment = (CommentsEntity) widget.getTag();
                    MyPersonalFragment.show((Activity) context, comment.getUid(), true);
                }
            }, 0, value.length() - item.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //ForegroundColorSpan就是设置文字颜色
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            //文本颜色的起始位置
            sp1.setSpan(foregroundColorSpan2, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This second color starts at the name length, so it covers the colon and the text (2
            // to 5 in the "Li:ok" example). It is set after the first color, which spans the whole
            // line, leaving only the name in the first color.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4a4a4a"));
            //文本颜色的起始位置
            sp1.setSpan(foregroundColorSpan, item.getName().length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sp1);
            // LinkMovementMethod routes touches to the clickable span; without it the name would
            // not react to clicks.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The extra link line is added whenever there are three or more comments, exactly three
        // included. It opens the detail page of the topic stored as its tag.
        if (comments.size() >= 3) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, 0, 0, 10);
            textView.setTextSize(13);
            holder.ll_com_people.addView(textView);
            textView.setTag(topic);
            final String value = "查看所有评论...";
            SpannableString sp1 = new SpannableString(value);
            sp1.setSpan(new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    TopicEntity topic = (TopicEntity) widget.getTag();
                    DetailDynamicFragment.show((Activity) context, topic);
                }
            }, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //ForegroundColorSpan就是设置文字颜色
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            //文本颜色的起始位置
            sp1.setSpan(foregroundColorSpan2, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sp1);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setBsetBitmap(Bitmap bitmap,final ImageView imageView, int screenWidth, int screenHeight) {
        // Center-crop scaling for a 1080x1920 target and a 540x540 bitmap: scale1 is 2.0 and
        // scale2 is about 3.56, so 3.56 is used and the image becomes 1920x1920. translateX is
        // then (1080-1920)/2 = -420 and translateY is 0, trimming equal parts on the left and
        // right.
        float scale1 = screenWidth / (float) bitmap.getWidth();
        float scale2 = screenHeight / (float) bitmap.getHeight();

        // the larger scale fills the view ("center-crop")
        float scale = scale1 > scale2 ? scale1 : scale2;

        float scaleWidth = scale * bitmap.getWidth();
        float scaleHeight = scale * bitmap.getHeight();

        float translateX = (screenWidth - scaleWidth) / 2.0f;
        float translateY = (screenHeight - scaleHeight) / 2.0f;

        Matrix matrix = new Matrix();
        // The MATRIX scale type is needed for setImageMatrix to take effect; with other scale
        // types the view computes its own matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Scale comes before translate because the offsets were computed from the already scaled
        // size.
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(bitmap);
    }
}
