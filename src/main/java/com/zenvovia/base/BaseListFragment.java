/*
 * Base fragment for a paged, pull-to-refresh list of one response type T. onCreateView inflates
 * the layout once and reuses it on later calls. It then runs the subclass hooks in order: header
 * and footer views, initView, the adapter from getAdapter, a first request when the adapter is
 * empty, and the click listeners. Every request goes through constructAndPerformRequest, which
 * lazily builds one BaseRequest through mackRequest and sets its page parameter. A refresh starts
 * again at page 1 and a load-more asks for the next page. On success the response goes to
 * onResponseSuccess and isPage switches further loading on or off; on failure the list's spinners
 * stop.
 */
package com.zenvovia.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.adapters.AbstractAdapter;
import com.zenvovia.views.widgets.xlistview.XListView;

public abstract class BaseListFragment<T> extends BaseFragment implements XListView.IXListViewListener {

    public XListView mXListView;
    private View mRootView;
    public BaseRequest<T> mBaseRequest;
    private BaseApiCallBack mApiCallBack;
    private TextView mNoResult;
    /**
     * True from onCreate until the first onPause, so a subclass can tell the first display from a
     * return to this fragment.
     */
    protected boolean isFirstCreate;
    /**
     * Pages are 1-based. A refresh resets this to 1, and each load-more adds 1 (taken back when
     * that load fails).
     */
    protected int mPage;
    /**
     * 判断是否有下一页,是否分页
     */
    public boolean isPage = true;
    private ApiResponse<T> apiResponse;

    protected int getLayoutResource() {
        return R.layout.base_list_fragment;
    }


    protected void addHeaderViews(LayoutInflater inflater) {
    }

    protected void addFooterViews(LayoutInflater inflater) {
    }

    protected void initView(View root) {
    }

    protected void setOnItemClickListener(XListView mListView) {

    }

    /**
     * 重写此方法,设置长按事件
     */
    protected void setOnItemLongClickListener() {
    }

    /**
     * 第一次创建Fragment时调用
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate = true;
    }

    /**
     * 初始化view,适配器,请求数据
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept root view is detached from its old parent and returned as it is, so the setup
        // below and the first request run once per fragment instance.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        mXListView = (XListView) mRootView.findViewById(R.id.list);
        //刷新上拉加载时间是否显示
        mXListView.setRefreshTime();
        mNoResult = (TextView) mRootView.findViewById(R.id.no_result);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        initActionBar(mRootView.findViewById(R.id.actionbar));

        addHeaderViews(inflater);
        addFooterViews(inflater);

        initView(mRootView);
        initAdapter();

        // Runs after initAdapter, so getAdapter() already backs the list and its row count decides
        // whether to fetch.
        requestListAdapter();

        setOnItemClickListener(mXListView);

        setOnItemLongClickListener();

        return mRootView;
    }

    // 抽象方法
    protected abstract AbstractAdapter<?> getAdapter();

    // 初始话适配器
    protected void initAdapter() {
        if (mXListView != null) {
            mXListView.setAdapter(getAdapter());
        }
    }

    // 请求数据放入适配器
    protected void requestListAdapter() {
        // Fetches only when the adapter has no rows, so an adapter that already holds data skips
        // the first request.
        if (getAdapter() != null && getAdapter().getCount() <= 0) {
            readCacheOrExcuteRequest();
        }
    }

    protected void readCacheOrExcuteRequest() {
        constructAndPerformRequest(true, true, getApiCallBacks());
    }

    /**
     * apiResponse 放数据
     * mBaseRequest 放参数网络请求
     * mApiCallBack 放回调方法
     * mPage 页数
     * mXListView.setPullLoadEnable 是否分页
     */
    protected void constructAndPerformRequest(boolean clearOnAdd, boolean readCache, AbstractApiCallbacks<T> apiCallbacks) {
        //clearOnAdd 是否清空加载
        try {
            apiResponse = new ApiResponse<T>();
            // The first call's callback and request are kept for all later calls. Each call only
            // updates the page and the clearOnAdd flag on them.
            if (mApiCallBack == null) {
                mApiCallBack = getApiCallBacks();
            }
            if (mBaseRequest == null) {
                mBaseRequest = mackRequest(mApiCallBack);
            }

            if (clearOnAdd) {
                mPage = 1;
            } else {
                // With no further page, load-more only stops both spinners and leaves mPage
                // unchanged.
                if (!isPage) {
                    mXListView.stopRefresh();//停止刷新
                    mXListView.stopLoadMore();
                    return;
                }
                // Example: after a refresh mPage is 1, so the first load-more requests page 2. If
                // that fails, onRequestFail takes mPage back to 1.
                mPage = mPage + 1;
            }
            mApiCallBack.setRequestPage(mPage);
            // The flag is stored on the shared callback, so its success and failure handlers can
            // tell a refresh from a load-more.
            mApiCallBack.setClearOnAdd(clearOnAdd);
            // The page is written into the request parameters just before perform, so the request
            // carries the value computed above.
            mBaseRequest.getParams().setParameter("page", mPage);
            mBaseRequest.perform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract BaseRequest<T> mackRequest(BaseApiCallBack apiCallback);

    @Override
    public void onRefresh() {
        constructAndPerformRequest(true, false, getApiCallBacks());
    }

    @Override
    public void onLoadMore() {
        constructAndPerformRequest(false, false, getApiCallBacks());
    }


    protected BaseApiCallBack getApiCallBacks() {
        return new BaseApiCallBack() {

            @Override
            protected void onSuccess(ApiResponse<T> response) {
                mXListView.stopRefresh();
                // The subclass handles the data before isPage is read, so a subclass that updates
                // isPage here decides whether pull-to-load stays on.
                onResponseSuccess(this, response);
                if (isPage) {
                    mXListView.setPullLoadEnable(true);
                } else {
                    mXListView.setPullLoadEnable(false);
                }
                mXListView.setRefreshTime();

            }

            @Override
            protected void onRequestFail(ApiResponse<T> response) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isClearOnAdd()) {
                    mPage--;
                }
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
            }
        };
    }

    /**
     * Callback base that carries the clearOnAdd flag of the request in flight: true means a
     * refresh from page 1, false means an appended page.
     */
    public abstract class BaseApiCallBack extends AbstractApiCallbacks<T> {

        private boolean mClearOnAdd;

        protected BaseApiCallBack() {
        }

        public void setClearOnAdd(boolean clearOnAdd) {
            this.mClearOnAdd = clearOnAdd;
        }

        public boolean isClearOnAdd() {
            return mClearOnAdd;
        }
    }



    protected abstract void onResponseSuccess(BaseApiCallBack apiCallback, ApiResponse<T> response);

    protected String getNoResultText() {
        return getString(R.string.no_result);
    }

    protected void showNoResult() {
        if (mNoResult != null) {
            if (!TextUtils.isEmpty(getNoResultText())) {
                mNoResult.setVisibility(View.VISIBLE);
                mNoResult.setText(getNoResultText());
            } else {
                mNoResult.setVisibility(View.GONE);
            }
            // The final visibility is decided by the adapter: shown when it is missing or has no
            // rows, hidden otherwise.
            mNoResult.setVisibility(getAdapter() == null || getAdapter().getCount() <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏data empty view
     */
    protected void hideView() {
        if (mNoResult != null) {
            mNoResult.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on the first pause, so isFirstCreate stays false for every later resume of this
        // instance.
        isFirstCreate = false;
    }



}
