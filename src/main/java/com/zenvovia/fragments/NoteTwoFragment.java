/*
 * Lists one user's announcements under a header showing that user's profile. queryUserInfo must be
 * called first with tid and uid. Its success stores userInfo, clears mBaseRequest, refreshes the
 * list and fills the header. mackRequest performs the list request only once userInfo exists, and
 * onResponseSuccess appends each response's anolist to the adapter, clearing it first when the
 * callback asks.
 */
package com.zenvovia.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.Notice;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.AnnounceListRequest;
import com.zenvovia.network.UserinfoRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.NoticeAdapter;

public class NoteTwoFragment extends BaseListFragment<Notice> implements AdapterView.OnItemClickListener {

    private NoticeAdapter adapter;
    private UserDetailInfo userInfo;
    private View headView;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_tg;
    private TextView tv_phone;

    /**
     * 获取该用户信息
     */
    public void queryUserInfo(String tid, String uid) {
        UserinfoRequest info = new UserinfoRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<UserDetailInfo>() {
            @Override
            protected void onSuccess(ApiResponse<UserDetailInfo> response) {
                if (response != null && response.isOk()) {
                    userInfo = response.getSuccessObject();
                    // mBaseRequest is cleared before onRefresh; a request built while userInfo was
                    // still null was never performed by mackRequest.
                    mBaseRequest = null;
                    onRefresh();
                    setHeadValue();
                }

            }
        });
        info.perform(tid, uid);
    }

    /**
     * 设置对象的信息
     */
    private void setHeadValue() {
        // The head image opens that user's profile; the guard covers calls made before userInfo is
        // loaded.
        if (userInfo != null) {
            BaseApplication.getImageLoader(userInfo.getFace(), iv_head, 5);
            tv_address.setText(userInfo.getCity());
            tv_name.setText(userInfo.getName());
            tv_phone.setText(userInfo.getMobile());
            // Puts the user's announcement count into the sentence shown in the header.
            tv_tg.setText(String.format("已经发布过%s次通告", userInfo.getNum()));
            iv_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyPersonalFragment.show(getActivity(), userInfo.getUid(), true);
                }
            });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list hides its own action bar.
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        mXListView.setOnItemClickListener(this);
    }

    @Override
    protected void addHeaderViews(LayoutInflater inflater) {
        super.addHeaderViews(inflater);
        headView = inflater.inflate(R.layout.head_view_note, null);
        // The header views are looked up here so setHeadValue can fill them after the user info
        // arrives.
        mXListView.addHeaderView(headView);
        iv_head = (ImageView) headView.findViewById(R.id.iv_head);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_address = (TextView) headView.findViewById(R.id.tv_address);
        tv_tg = (TextView) headView.findViewById(R.id.tv_tg);
        tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
    }

    @Override
    protected NoticeAdapter getAdapter() {
        // Created once, so every getAdapter call returns the same instance.
        if (adapter == null) {
            adapter = new NoticeAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Notice> mackRequest(BaseApiCallBack apiCallBack) {
        AnnounceListRequest announce = new AnnounceListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // Without userInfo the request is built but not performed, so the list stays empty until
        // queryUserInfo succeeds.
        if (userInfo != null) {
            announce.perform(userInfo.getUid());
        }
        return announce;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Notice> t) {
        if (t != null && t.isOk()) {
            // Clears the adapter when the callback asks, for example on a refresh, and otherwise
            // appends to the rows already shown.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            getAdapter().addAllItem(t.getSuccessObject().getAnolist());
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 1 opens nothing. Other rows look up the entry by the row id, not by the position,
        // and open it with an empty from so the subtype layout applies.
        if (position != 1) {
            AnolistEntity anolistEntity = getAdapter().getItem((int) id);
            NoteOneFragment.show(getActivity(), anolistEntity, "");
        }
    }
}
