/*
 * Shows a pager of full-screen guide images and, when the user drags left far enough on the last
 * page, moves on to the next screen. A touch listener records where each touch went down and up
 * without consuming the events, and the page change listener checks those coordinates once
 * scrolling settles. routeNext chooses profile completion, the main screen or login from the
 * stored user, then finishes the guide.
 */
package com.zenvovia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.fragments.LoginLauncher;
import com.zenvovia.fragments.PerfectInfoLauncher;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.views.adapters.pager.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private List<View> pages;

    private ViewPager viewPager;

    /**
     * Each resource becomes one page in this order, so the array's length sets the page count and
     * which page counts as last.
     */
    int splashImages[] = new int[]{R.mipmap.splash_image, R.mipmap.splash_image2, R.mipmap.splash_image3};

    private LinearLayout pointContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide);
        pages = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.guide_viewpage);
        pointContainer = (LinearLayout) findViewById(R.id.point);
        ImageView imageView;
        // One params object is shared by every page view, all filling the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < splashImages.length; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(splashImages[i]);
            pages.add(imageView);

        }

        GuidePagerAdapter adapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if(currentPage == pages.size() - 1) {
                        // The finger must have moved left by more than a third of the screen
                        // width: on a 1080-pixel screen the threshold is 360, so downX 900 and upX
                        // 400 (a 500-pixel drag) routes on, while a 300-pixel drag does not.
                        if(upX - downX < 0 && ((downX - upX) > (getWindowManager().getDefaultDisplay().getWidth() / 3))) {
                            // 跳转
                            routeNext();
                        }
                    }
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取按下的x坐标
                        downX = event.getX();
                        downY = event.getY();
                        lastPage = viewPager.getCurrentItem();
                        break;
                    case MotionEvent.ACTION_UP:
                        //获取抬起的x坐标
                        upX = event.getX();
                        upY = event.getY();
                        break;
                }
                // Returning false lets the pager still receive the events and perform its own
                // paging.
                return false;
            }
        });
    }

    /**
     * Written by the touch listener and read by the page listeners; ACTION_UP is recorded before
     * the pager reaches the idle state, so the check sees the latest drag.
     */
    float downX,downY,upX,upY;
    int lastPage,currentPage;

    final void routeNext()
    {
        User user = BaseApplication.getInstance().getUserInfo();
        if (user != null) {

            // 完善资料
            if (StringUtils.isEmpty(user.getName()) && StringUtils.isEmpty(user.getPost())) {
                PerfectInfoLauncher.launch(GuideActivity.this);
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        } else {
            // 登录
            LoginLauncher.launch(this);
        }
        // Runs on every branch so that going back from the next screen does not return to the
        // guide.
        finish();
    }

}
