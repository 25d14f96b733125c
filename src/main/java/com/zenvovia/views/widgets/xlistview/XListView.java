/*
 * Extends a list with a pull-to-refresh header and a load-more footer, both driven by its own
 * touch handling. Dragging down at the top grows the header; releasing past the header content
 * height starts a refresh, holds the header open and calls onRefresh until stopRefresh collapses
 * it. Dragging up at the bottom grows the footer's bottom padding; releasing past the threshold,
 * or tapping the footer, calls onLoadMore once until setPullLoadEnable or stopLoadMore clears the
 * loading flag. Both callbacks go to the listener set through setXListViewListener.
 */
package com.zenvovia.views.widgets.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-to-refresh header (always the first header view, so list positions are one
 * higher than adapter positions) and a load-more footer that loads on a tap or a pull up.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90 px drag moves the header or footer by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    /**
     * -1 marks no baseline. onTouchEvent takes the baseline from the first event it sees and
     * clears it again on up or cancel.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * Height of the header content, 60dp. A pull must exceed it to trigger a refresh, and a
     * running refresh holds the header at exactly this height.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * The bottom padding a footer pull must exceed before a release loads more.
     */
    private int mFooterPullHeight;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Keeps setAdapter from adding the footer a second time when the adapter is replaced.
     */
    private boolean mFooterAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Both thresholds are in pixels, for example 120 and 100 at density 2.
        mHeaderContentHeight = dp(60);
        mFooterPullHeight = dp(50);

        // Header: a box whose height follows the pull, its content sitting on the bottom edge. The
        // box sits in a wrapping row, since a list measures a row of height 0 as unbounded.
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(mHeaderView);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        headerContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(10), 0, 0, 0);
        mHeaderHint = text(context, "下拉刷新", 14);
        mHeaderTime = text(context, "", 12);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        headerContent.addView(texts);
        mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        // Added without data and not selectable, so it shifts every adapter position in the list
        // by one.
        addHeaderView(headerRow, null, false);

        mFooterView = new LinearLayout(context);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mFooterHint = text(context, "查看更多", 14);
        mFooterHint.setPadding(dp(10), 0, 0, 0);
        mFooterContent.addView(mFooterHint);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        // The footer row stays in the list, but its content is hidden until
        // setPullLoadEnable(true) shows it.
        mFooterContent.setVisibility(View.GONE);
        // A tap loads just like a completed pull; startLoadMore ignores it when loading is off or
        // already running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#4A4A4A"));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The load-more footer goes in once, the first time an adapter is set.
        if (!mFooterAdded) {
            mFooterAdded = true;
            // The footer is added before the adapter is set, the order older platform versions
            // require for footers.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses a visible pull, but a refresh already running keeps its flag until
            // stopRefresh.
            setHeaderHeight(0);
        }
    }

    /** Also ends a load in progress: the list calls it once a page has arrived. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing the loading flag here lets the next tap or pull load again.
        mPullLoading = false;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Resets the hint to its idle text and hides the spinner.
        setFooterState(false, false);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText("下拉刷新");
        }
        // Collapses the header even when no refresh was running, which also ends a partial pull.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false, false);
        }
    }

    /** Shows the current time as the last refresh. */
    public void setRefreshTime() {
        // Shows only month, day and 24-hour time.
        mHeaderTime.setText("最近更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    private void startLoadMore() {
        // This guard stops a tap and a pull, or two pulls, from calling onLoadMore twice for the
        // same page.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(false, true);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setFooterState(boolean ready, boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Loading takes precedence over ready, so the hint never offers a release while a load
        // runs.
        mFooterHint.setText(loading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        // Negative heights are clamped to 0, so pushing up past closed just keeps the header shut.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getFooterPull() {
        return mFooterView.getPaddingBottom();
    }

    /**
     * The pull is kept as the footer's bottom padding, which grows the last row downward; negative
     * values are clamped to 0.
     */
    private void setFooterPull(int height) {
        mFooterView.setPadding(0, 0, 0, Math.max(0, height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down event reset the baseline, the current event becomes the baseline, and this
        // event gets a zero delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down since the last event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows only while the first row is at the top and either the move is
                // downward or the header is already open. An upward move on an open header
                // therefore shrinks it instead of scrolling the list.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, with the header at 100 and the finger moving down 36 px, the
                    // height becomes 100 + 20 = 120.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
                    // Pinning the selection to row 0 keeps the header at the top while it resizes,
                    // and returning true keeps the list itself from scrolling for this move.
                    setSelection(0);
                    return true;
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterPull() > 0 || deltaY < 0)) {
                    // Upward moves have a negative deltaY, so subtracting grows the pull: a 90 px
                    // upward move adds 50 px. The move still reaches the list afterwards.
                    setFooterPull(getFooterPull() - (int) (deltaY / PULL_RATIO));
                    // Once the pull passes mFooterPullHeight, the hint switches to its release
                    // text.
                    setFooterState(getFooterPull() > mFooterPullHeight, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the baseline makes the next gesture start fresh, even if its down event
                // is missed.
                mLastY = -1;
                // A refresh already running keeps its header, so a later release neither collapses
                // nor restarts it.
                if (getHeaderHeight() > 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在加载...");
                        mHeaderProgress.setVisibility(View.VISIBLE);
                        // The header snaps back to exactly its content height, showing the spinner
                        // and hint while the refresh runs.
                        setHeaderHeight(mHeaderContentHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (getFooterPull() > 0) {
                    // The decision is taken before the padding is reset, because the pull is read
                    // from that padding.
                    boolean load = getFooterPull() > mFooterPullHeight;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    } else {
                        // A short pull only restores the hint and keeps the text of a load that is
                        // already running.
                        setFooterState(false, mPullLoading);
                    }
                }
                break;
        }
        // Header pulls returned earlier; every other move, footer pulls included, also scrolls the
        // list normally.
        return super.onTouchEvent(ev);
    }
}
