/*
 * Sends a CreateParams record to the "careatenote3" path as fourteen parameters.
 * processInBackground is empty, so the response gets no success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * Description:增加通告帖
 *
 */
public class CreateSkillRequest extends BaseRequest<NoResult> {

    public CreateSkillRequest(Context context, LoaderManager loadermanager, int id, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loadermanager, id, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "careatenote3";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
    }

    /**
     * Compared with CreateArtistRequest, this sends rongtype in place of hmoney, and all the other
     * keys match.
     */
    public void perform(final CreateParams params) {
        // params is dereferenced for every getter, so a null argument throws NullPointerException
        // after the base perform() has already run.
        super.perform();
        // upload_file is the one key whose name differs from its getter, getFile(), and each other
        // key mirrors its getter name.
        getParams().setParameter("upload_file", params.getFile());
        getParams().setParameter("name", params.getName());
        getParams().setParameter("subtype", params.getSubtype());
        getParams().setParameter("lmoney", params.getLmoney());
        getParams().setParameter("rongtype", params.getRongtype());
        getParams().setParameter("pro", params.getPro());
        getParams().setParameter("city", params.getCity());
        getParams().setParameter("address", params.getAddress());
        getParams().setParameter("jtime", params.getJtime());
        getParams().setParameter("contact", params.getContact());
        getParams().setParameter("mobile", params.getMobile());
        getParams().setParameter("email", params.getEmail());
        getParams().setParameter("wei", params.getWei());
        getParams().setParameter("note", params.getNote());
    }

}
