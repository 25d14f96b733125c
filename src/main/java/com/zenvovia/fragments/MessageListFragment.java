/*
 * Shows one tab of messages as a paged list on top of BaseListFragment. newInstance stores an int
 * "flag" and a String "type", and onCreate maps them into the two request codes that mackRequest
 * sends through MyMessageRequest. onResponseSuccess clears the adapter on a refresh, appends each
 * non-empty page and uses isPage to record whether that page had data. Tapping a row opens
 * MyPersonalFragment for that message's uid.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.MyMessage;
import com.zenvovia.network.MyMessageRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.MyMessageAdapter;

import java.util.List;

public class MessageListFragment extends BaseListFragment<MyMessage> implements AdapterView.OnItemClickListener {

    public static final String ARGS_PAGE = "args_page";
    private MyMessageAdapter adapter;
    /**
     * Request codes derived in onCreate. Each stays null when the argument is outside the mapped
     * values.
     */
    private String type;
    private String flag;

    /**
     * Arguments go under the keys "flag" and "type", which onCreate reads back.
     */
    public static MessageListFragment newInstance(int flag, String type) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("type", type);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hides the action bar included in the list layout.
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        mXListView.setOnItemClickListener(this);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int argument sets the type field (1→"2", 2→"3") and the String argument sets the
        // flag field ("1"→"0", "2"→"4"). For example, newInstance(2, "1") gives type "3" and flag
        // "0".
        int tflag = getArguments().getInt("flag");
        String ttype = getArguments().getString("type");

        if (tflag == 1){
            type = "2";
        }else if (tflag == 2){
            type = "3";
        }
        if (ttype.equals("1"))
        {
            flag = "0";
        }else if (ttype.equals("2")){
            flag = "4";
        }

    }


    @Override
    protected MyMessageAdapter getAdapter() {

        // Created once and reused, so every page of results goes into the same adapter.
        if (adapter == null)
        {
            adapter = new MyMessageAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }


    @Override
    protected BaseRequest<MyMessage> mackRequest(BaseApiCallBack apiCallBack) {

        MyMessageRequest myMessageRequest = new MyMessageRequest(getActivity(),
                getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // Arguments are passed as flag first, then type.
        myMessageRequest.perform(flag, type);
        return myMessageRequest;
    }


    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<MyMessage> response) {

        if (response != null && response.isOk()) {
            // A refresh clears the old rows before the new page is added. A load-more keeps them.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }

            List<MyMessage.MessageEntity> data = response.getSuccessObject().getMessage();
            // A null or empty page sets isPage to false and adds nothing.
            if (data == null || data.size() == 0) {
                isPage = false;
            }else {
                isPage = true;
                getAdapter().addAllItem(data);
                getAdapter().notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Passes the row id, cast to int, as the adapter index, along with true.
        MyPersonalFragment.show(getActivity(), getAdapter().getItem((int) id).getUid(),true);

    }
}
