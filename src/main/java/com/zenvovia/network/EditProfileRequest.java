/*
 * Updates the user's profile through "updateuserinfo2" with up to three optional parts: an image,
 * a face image and text content. perform adds only the parts that pass their checks, and
 * processInBackground maps the reply's data JSON into a NoResult success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

/**
 * 编辑用户资料
 *
 */
public class EditProfileRequest extends BaseRequest<NoResult> {

    public EditProfileRequest(Context context, LoaderManager loaderManager, int loaderId,
                              AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "updateuserinfo2";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);
    }

    public void perform(String profileImg, String info,String faceimg) {
        super.perform();
        // Only null skips the image; an empty string is still set as "upload_file".
        if (profileImg != null) {
            getParams().setParameter("upload_file", profileImg);
        }
        // The face image needs a non-empty value, unlike the other two parts. For example,
        // perform(null, "", "") adds only "content", with an empty value.
        if(StringUtils.isNotEmpty(faceimg)){
            getParams().setParameter("face_file", faceimg);
        }
        if (info != null) {
            getParams().setParameter("content", info);
        }
    }
}
