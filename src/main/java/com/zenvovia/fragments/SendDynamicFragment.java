/*
 * Builds a compose screen where the user writes text and attaches up to nine photos, then posts
 * them through one of two requests chosen by the "from" argument given to show(). onCreate reads
 * that argument, initView picks the title and hint from it, and a click on the action-bar right
 * view branches on it again to call sendDynamic or sendBrok. Photos enter selectedPhotos through
 * onActivityResult (picker, camera or preview), and the same list feeds the adapter, the
 * nine-photo check in onClick and getPhotos, which joins them for the request. A successful post
 * sets the matching list fragment's static updataSwitch to 1 and finishes the activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.base.Config;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.SendBrokRequest;
import com.zenvovia.network.SendDynamicRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.PhotoAdapter;
import com.zenvovia.views.widgets.PopupWindowCamera;

import java.util.ArrayList;
import java.util.List;

public class SendDynamicFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Request code checked in onActivityResult; a result with this code has its SELECTED_PHOTOS
     * list appended to the current selection.
     */
    public static final int REQUEST_CODE = 1;
    private EditText et_dynamic_content;
    private RecyclerView recyclerView;
    /**
     * One list instance is handed to photoAdapter and then changed in place (addAll, clear), each
     * time followed by notifyDataSetChanged on that adapter.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PopupWindowCamera popupWindowCamera;
    private ImageView iv_add_pic;
    private TextView tv_number_count;

    /**
     * FROM_ has the same value as FROM_BROKE_FRAGMENT, so passing it to show() selects the broke
     * title, hint and sendBrok.
     */
    public static final String FROM_ = "BrokeFragment";
    public static final String FROM_BROKE_FRAGMENT = "BrokeFragment";
    public static final String FROM_DYNAMIC_FRAGMENT = "DynamicFragment";

    private PhotoAdapter photoAdapter;

    //从哪里跳过来···
    private String from;

    /**
     * Puts the caller's value under the "from" key that onCreate reads back; a value other than
     * the two FROM_ constants leaves the default title and hint, and the send click then calls
     * neither request.
     */
    public static void show(Activity activity,String from){
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        FragmentUtils.navigateToInNewBackActivity(activity,SendDynamicFragment.class,bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // from has to be read here, before onViewCreated, because initView and onClick both branch
        // on it.
        if(getArguments() != null)
            from = getArguments().getString("from");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_dynamic,container,false);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setOnClickListener();
    }

    private void initView(View view) {
        initActionBar(view);
        getActionbarRightView().setVisibility(View.VISIBLE);
        et_dynamic_content = (EditText) view.findViewById(R.id.et_dynamic_content);

        // Caps the text at Config.DYN_BRO_DET characters; the counter built in onTextChanged uses
        // a fixed /300 denominator.
        et_dynamic_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Config.DYN_BRO_DET)});

        iv_add_pic = (ImageView) view.findViewById(R.id.iv_add_pic);
        // The popup is created once per view and keeps its captureManager, which onActivityResult
        // later asks for the path of a camera photo.
        popupWindowCamera = new PopupWindowCamera(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(getActivity(),selectedPhotos);
        tv_number_count = (TextView) view.findViewById(R.id.tv_number_count);
        // Thumbnails are laid out in a vertical staggered grid of four columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        if(from.equals(FROM_DYNAMIC_FRAGMENT)) {
            setText(R.string.app_send_dynamic);
            et_dynamic_content.setHint(R.string.app_send_dynamic_hint);
        }else if(from.equals(FROM_BROKE_FRAGMENT)){
            setText(R.string.app_send_brok);
            et_dynamic_content.setHint(R.string.app_send_brok_hint);
        }
    }

    private void setOnClickListener() {
        right_layout.setOnClickListener(this);
        iv_add_pic.setOnClickListener(this);
        et_dynamic_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 300, so typing "hello" gives "5/300"; it runs on
                // every change, deletions included.
                tv_number_count.setText(String.format("%s/300",s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right_layout:
                if(from.equals(FROM_DYNAMIC_FRAGMENT)){
                    sendDynamic();
                }else if(from.equals(FROM_BROKE_FRAGMENT)){
                    sendBrok();
                }
                break;
            case R.id.iv_add_pic:
                hideKeyboard();
                // Remaining slots out of nine: with 7 photos selected sieze is 2 and the popup is
                // told to allow two more; at 9 it is 0 and only the toast is shown.
                int sieze = 9-selectedPhotos.size();
                if(sieze <= 0){
                    Toaster.shortToast(getActivity(),R.string.app_select_pic_max);
                    return;
                }
                popupWindowCamera.setSelectSize(sieze);
                popupWindowCamera.showEditPhone(view);
                break;
        }
    }

    private void sendBrok() {
        String sendContent = et_dynamic_content.getText().toString();
        if(StringUtils.isNotEmpty(sendContent)){
            // Disabling the button blocks a second post while this one runs; every failure path
            // below turns it back on, while success finishes the activity.
            right_layout.setClickable(false);
            SendBrokRequest sendBrokRequest = new SendBrokRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(),new AbstractApiCallbacks<NoResult>() {
                @Override
                protected void onSuccess(ApiResponse<NoResult> response) {
                    if(response!=null&&response.isOk()){
                        Toaster.shortToast(getActivity(), "发布成功");
                        // The flag is static, so it keeps its value after this activity finishes.
                        BrokeFragment.updataSwitch = 1;
                        getActivity().finish();
                    }else{
                        Toaster.shortToast(getActivity(),response.getErrorMessage());
                        right_layout.setClickable(true);
                    }
                }

                @Override
                protected void onRequestFail(ApiResponse<NoResult> response) {
                    super.onRequestFail(response);
                    Toaster.shortToast(getActivity(),response.getErrorMessage());
                    right_layout.setClickable(true);
                }
            });
            // Content and the comma-joined string from getPhotos are sent together; with no photos
            // the second argument is "".
            sendBrokRequest.perform(sendContent,getPhotos());
        }else{
            Toaster.shortToast(getActivity(),"发表文章不能为空");
        }
    }

    /**
     * Same flow as sendBrok, but posts with SendDynamicRequest and sets DynamicFragment's flag
     * instead.
     */
    private void sendDynamic() {
        String sendContent = et_dynamic_content.getText().toString();
        if(StringUtils.isNotEmpty(sendContent)){
            right_layout.setClickable(false);
            SendDynamicRequest sendDyn = new SendDynamicRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(),new AbstractApiCallbacks<NoResult>() {
                @Override
                protected void onSuccess(ApiResponse<NoResult> response) {
                    if(response!=null&&response.isOk()){
                        Toaster.shortToast(getActivity(), "发布成功");
                        DynamicFragment.updataSwitch = 1;
                        getActivity().finish();
                    }else{
                        Toaster.shortToast(getActivity(),response.getErrorMessage());
                        right_layout.setClickable(true);
                    }
                }

                @Override
                protected void onRequestFail(ApiResponse<NoResult> response) {
                    super.onRequestFail(response);
                    Toaster.shortToast(getActivity(),response.getErrorMessage());
                    right_layout.setClickable(true);
                }
            });
            sendDyn.perform(sendContent,getPhotos());
        }else{
            Toaster.shortToast(getActivity(),"发表文章不能为空");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths are appended, so repeated picks add up; the adapter is refreshed even when
        // no list came back.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null){
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // photo taken with the camera
            popupWindowCamera.captureManager.galleryAddPic();
            // Path of the photo the popup's capture manager last created, added as a single entry.
            String path = popupWindowCamera.captureManager.getCurrentPhotoPath();
            List<String> photos = new ArrayList<>();
            photos.add(path);
            selectedPhotos.addAll(photos);
            photoAdapter.notifyDataSetChanged();
        }else if(resultCode==Activity.RESULT_OK&&requestCode == 2){
            // selection edited in the preview
            ArrayList<String> temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The selection is replaced only when the returned count differs, for example 5 before
            // and 4 after one is removed; an equal count leaves selectedPhotos as it was even if
            // the entries differ.
            int seletSize = temp.size();
            int newSize = selectedPhotos.size();
            if(seletSize!=newSize){
                selectedPhotos.clear();
                selectedPhotos.addAll(temp);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts a comma after each path, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," with a trailing
     * comma; a null or empty list gives "".
     */
    public String getPhotos() {
        String s;
        if(selectedPhotos == null || selectedPhotos.size()==0){
            return "";
        }else{
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<selectedPhotos.size();i++){
                sb.append(selectedPhotos.get(i)).append(",");
            }
            s = sb.toString();
        }
        return s;
    }
}
