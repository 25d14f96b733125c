/*
 * Shows a swipeable, full-screen gallery of image URLs taken from the launching Intent, and opens
 * it at the page given there. onCreate reads the URL list and attaches an inline PagerAdapter. The
 * adapter builds each page as a PhotoView only when the pager asks for it and loads that page's
 * URL through BaseApplication.getImageLoader. A tap on any page finishes the activity.
 */
package com.zenvovia.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over remote images (Utils.imageBrower); a tap closes it.
 */
public class ImageBrowserActivity extends Activity {

    /**
     * Key of an ArrayList<String> of image URLs; without it the pager gets zero pages.
     */
    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_INDEX = "image_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ViewPager pager = (ViewPager) findViewById(R.id.image_browser_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list reports zero pages, so instantiateItem never reads from the null
                // list.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(container.getContext());
                view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View v, float x, float y) {
                        finish();
                    }
                });
                BaseApplication.getImageLoader(urls.get(position), view, 0);
                // The page is added at full size before it is returned, because the pager expects
                // instantiateItem to have put the view into the container.
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }
        });
        // Without the index extra the first page opens; an index of 2 opens the third URL.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }
}
