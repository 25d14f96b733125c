/*
 * Lists the user's own notices on top of BaseListFragment. mackRequest starts MyAnnouncesRequest,
 * and onResponseSuccess fills NoticeAdapter from the response's "ano" list. Tapping a row opens
 * NoteOneFragment. A long press shows a one-item context menu that sends DelAnoteRequest and
 * reloads the list on success.
 */
package com.zenvovia.fragments;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.Notice;
import com.zenvovia.network.DelAnoteRequest;
import com.zenvovia.network.MyAnnouncesRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.NoticeAdapter;

import java.util.List;

public class PublishedNoticesFragment extends BaseListFragment<Notice> implements AdapterView.OnItemClickListener{
	/**
	 * Created lazily in getAdapter, so the base class and this class use one instance.
	 */
	private NoticeAdapter adapter;
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hides this layout's own action bar.
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        mXListView.setOnItemClickListener(this);
        // Makes a long press on a row open the context menu built below.
        registerForContextMenu(mXListView);
    }

    @Override
    protected NoticeAdapter getAdapter() {
        if (adapter == null) {
            adapter = new NoticeAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Notice> mackRequest(BaseApiCallBack apiCallBack) {
    	// The request is started here, so the base class gets one already running.
    	MyAnnouncesRequest myAnnounceRequests = new MyAnnouncesRequest(getActivity(), getLoaderManager(),ViewUtils.generateViewId(), apiCallBack);
    	myAnnounceRequests.perform();
        return myAnnounceRequests;
    }

    @Override
	protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Notice> response) {
    	// The callback decides whether this response replaces the list or adds to it.
    	if (apiCallBack.isClearOnAdd()) {
            getAdapter().clearItem();
        }
        if (response != null && response.isOk()) {
        	List<AnolistEntity> anolist=response.getSuccessObject().getAno();
        	if (anolist == null || anolist.size() == 0) {
                // isPage is set to false whether or not notices came back, so each response is
                // treated as the whole list.
                isPage = false;
            } else {
            	isPage = false;
                getAdapter().addAllItem(anolist);
                getAdapter().notifyDataSetChanged();
            }
        }
	}

	/**
	 * The item is looked up by row id, not by position. The context menu below subtracts one from the
	 * position to skip a leading row.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AnolistEntity anolistEntity=getAdapter().getItem((int)id);
		NoteOneFragment.show(getActivity(),anolistEntity,"myFragment");
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item id 1 is the only entry; onContextItemSelected does not check the id.
		menu.add(Menu.NONE, 1, Menu.NONE, "删除");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)item.getMenuInfo();
		// E.g. a long press at list position 3 deletes adapter item 2.
		AnolistEntity anolistEntity=getAdapter().getItem(menuInfo.position-1);
		DelAnoteRequest delAnoteRequest=new DelAnoteRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
			@Override
			protected void onSuccess(ApiResponse<NoResult> response) {
				 // Reloads the list so the deleted notice disappears.
				 onRefresh();
			}
			@Override
			protected void onRequestFail(ApiResponse<NoResult> response) {
				super.onRequestFail(response);
				Toaster.shortToast(getActivity(),response.getErrorMessage());
			}
		});
		delAnoteRequest.perform(anolistEntity.getId());
		// The delete is already sent; the base class result is returned unchanged.
		return super.onContextItemSelected(item);
	}
	
}
