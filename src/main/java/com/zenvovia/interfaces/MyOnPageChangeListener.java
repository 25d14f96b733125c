/*
 * Moves an indicator image under a ViewPager's tabs so that it tracks page swipes and selections.
 * Each tab slot is the screen width divided by the tab count. beginPosition and endPosition hold
 * the indicator's last and current x-offsets and are shared by all three callbacks. Each step
 * starts a zero- or one-millisecond TranslateAnimation with fill-after, so the image jumps to the
 * new offset and stays there. onPageSelected records the current index and then notifies an
 * optional OnViewPagerChanged.
 */
package com.zenvovia.interfaces;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private int item_width;
    private ViewPager myViewPager;
    private ImageView select_img;
    private boolean isEnd;
    private int currentFragmentIndex;
    private OnViewPagerChanged mypageChanged;
    private int beginPosition;
    private int endPosition;

    public MyOnPageChangeListener(ViewPager viewpager, ImageView select_img, int mScreenWidth, float count) {
        myViewPager = viewpager;
        this.select_img = select_img;
        // Rounds to the nearest pixel, e.g. 1000 / 3 = 333.33 + 0.5 = 333.83, which becomes 333;
        // the indicator is then resized to one slot.
        item_width = (int) (mScreenWidth / count + 0.5f);
        select_img.getLayoutParams().width = item_width;
    }

    // state的状态有三个，0表示什么都没做，1表示正在滑动，2表示滑动完毕了
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                isEnd = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isEnd = true;
                // Once the finger lifts, the start point resets to the current slot so the next
                // drag begins from a known offset.
                beginPosition = currentFragmentIndex * item_width;
                // If the pager settles back on the same page, the indicator is snapped from
                // wherever dragging left it back to that page's slot.
                if (myViewPager.getCurrentItem() == currentFragmentIndex) {
                    select_img.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(1);
                    select_img.startAnimation(animation);
                    endPosition = currentFragmentIndex * item_width;
                }
                break;
        }
    }

    /**
     * 页面滑动过程中调用，指示条跟随偏移量移动
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isEnd == false) {
            // 表示向下一页滑动
            if (currentFragmentIndex == position) {
                    // Dragging toward the next page: e.g. width 270, index 1, offset 0.5 gives 270
                    // + 135 = 405.
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
            }
            // 表示向上一页滑动
            if (currentFragmentIndex == position + 1) {
                    // Dragging toward the previous page reports the lower position, so the offset
                    // is counted back from the current slot: e.g. width 270, index 1, offset 0.25
                    // gives 270 - 202 = 68.
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
            }
            // 平移动画
            Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
            // 动画定格在结束的位置
            mAnimation.setFillAfter(true);
            mAnimation.setDuration(0);
            select_img.startAnimation(mAnimation);
            // The next scroll frame animates from here, giving one continuous motion from many
            // tiny steps.
            beginPosition = endPosition;
        }
    }

    // 页卡选中的时候
    @Override
    public void onPageSelected(int index) {
        // Jumps from the last drag offset straight to the selected slot, for example on a tab tap
        // where no drag happened.
        Animation animation = new TranslateAnimation(endPosition, index * item_width, 0, 0);
        beginPosition = index * item_width;
        currentFragmentIndex = index;
        if (animation != null) {
            animation.setFillAfter(true);
            animation.setDuration(0);
            select_img.startAnimation(animation);
        }
        if (mypageChanged != null) {
            mypageChanged.myOnPageSelected(index);
        }
    }

    public void setmypageChanged(OnViewPagerChanged change) {
        mypageChanged = change;
    }
}
