/*
 * Drives page turns with one main-thread Runnable that moves to the next item and then re-posts
 * itself. schedule is the one place that posts it. It clears any pending post first and posts only
 * after startAutoScroll and while the view is attached. Attaching, lifting a touch and each turn
 * call schedule; detaching and touch down remove the pending post.
 */
package com.zenvovia.views.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every few seconds, back to the first after the last.
 * A touch pauses it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds between turns, and before the first turn after a touch is lifted.
     */
    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With zero or one page there is nothing to turn to, but the runnable still re-posts,
            // so turning starts once pages exist. With 4 pages on page 3, (3+1)%4 gives 0.
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one post pending, so repeated calls restart the delay
        // instead of stacking turns.
        handler.removeCallbacks(next);
        // Before attach the window token is null and nothing is posted; onAttachedToWindow calls
        // this again.
        if (autoScroll && getWindowToken() != null) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the pending post is removed; autoScroll stays true, so ACTION_UP or
            // ACTION_CANCEL restarts the full interval.
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
