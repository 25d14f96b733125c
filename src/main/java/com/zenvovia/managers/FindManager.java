/*
 * Fills the Discover page. initStar puts the banner entries on an auto-scrolling pager,
 * setHeadValue adds one clickable row per notice, and showOther builds a section per OtherEntity
 * with a title, a "more" link and a row of square images. Each method only adds views to the
 * layout it is given and keeps no state, so calling one twice adds the rows twice.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.Find;
import com.zenvovia.bean.WebViewEntity;
import com.zenvovia.fragments.DetailNoticeOneFragment;
import com.zenvovia.fragments.FindMoreFragment;
import com.zenvovia.fragments.MyPersonalFragment;
import com.zenvovia.views.adapters.ImagePagerAdapter;
import com.zenvovia.views.adapters.row.NoticeRowAdapter;
import com.zenvovia.views.widgets.AutoScrollViewPager;

import java.util.List;

/**
 * Fills the Discover page header: the banner, the latest notices and the other sections.
 */
public class FindManager {

    private static FindManager instance;

    /**
     * The instance is created on first call. FindManager has no fields, so the instance only
     * serves to group these methods.
     */
    public static FindManager getInstance() {
        if (instance == null) {
            instance = new FindManager();
        }
        return instance;
    }

    /**
     * 轮播图
     */
    public void initStar(List<WebViewEntity> list, Activity activity, AutoScrollViewPager viewPager) {
        viewPager.setAdapter(new ImagePagerAdapter(activity, list));
        viewPager.startAutoScroll();
    }

    /**
     * 最新通告: one notice row each; a tap opens the notice.
     */
    public void setHeadValue(Find find, LayoutInflater inflater, LinearLayout layout, final Activity activity) {
        // A Find with no notice list adds nothing, and an empty list adds nothing either.
        List<AnolistEntity> list = find.getAnolist();
        if (list == null) {
            return;
        }
        for (final AnolistEntity entity : list) {
            // Rows come from NoticeRowAdapter's static helpers and go into a plain LinearLayout,
            // so no views are recycled and each entry keeps its own row.
            View row = NoticeRowAdapter.createView(activity);
            NoticeRowAdapter.bindView(row, entity, activity);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailNoticeOneFragment.show(activity, entity);
                }
            });
            layout.addView(row);
        }
    }

    /**
     * One section per entry: its title, "更多" opening FindMoreFragment, and the users' faces
     * (tid is the user's id).
     */
    public void showOther(LayoutInflater inflater, List<Find.OtherEntity> others, LinearLayout layout, final Activity activity) {
        if (others == null) {
            return;
        }
        // Converts 60 dp to pixels. For example, at density 3.0 each image is 180 by 180 pixels,
        // with a right margin of 180 / 6 = 30.
        int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
        for (final Find.OtherEntity other : others) {
            // The section is inflated against layout with attachToRoot false so it gets matching
            // layout params. It is added at the end, once its images are filled.
            View section = inflater.inflate(R.layout.find_other_item, layout, false);
            ((TextView) section.findViewById(R.id.tv_title)).setText(other.getTitle());
            section.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindMoreFragment.show(activity, other);
                }
            });
            LinearLayout images = (LinearLayout) section.findViewById(R.id.ll_images);
            // A section with no data keeps its title and "more" link but shows no images.
            if (other.getData() != null) {
                for (final WebViewEntity entity : other.getData()) {
                    ImageView iv = new ImageView(activity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = size / 6;
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    images.addView(iv, lp);
                    BaseApplication.getImageLoader(entity.getImage(), iv, 0);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener captures its own entity, so a tap opens the profile
                            // for that entity's tid.
                            MyPersonalFragment.show(activity, entity.getTid(), true);
                        }
                    });
                }
            }
            layout.addView(section);
        }
    }
}
