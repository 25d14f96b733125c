/*
 * Sends a CreateParams record to the "careatenote4" path as fifteen parameters. Unlike the other
 * create requests, it parses the reply's data object into NoResult and sets it as the success
 * object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * Description:征集通告
 *
 */
public class CreateSolicRequest extends BaseRequest<NoResult> {

    public CreateSolicRequest(Context context, LoaderManager loadermanager, int id, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loadermanager, id, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "careatenote4";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(bean);
    }

    /**
     * There is no lmoney, hmoney or rongtype here, and paytype, sex and num are added after note
     * instead.
     */
    public void perform(CreateParams create) {
        // The base perform() runs before any getter, so a null create fails with
        // NullPointerException only after that call.
        super.perform();
        getParams().setParameter("upload_file", create.getFile());
        getParams().setParameter("name", create.getName());
        getParams().setParameter("subtype", create.getSubtype());
        getParams().setParameter("pro", create.getPro());
        getParams().setParameter("city", create.getCity());
        getParams().setParameter("address", create.getAddress());
        getParams().setParameter("jtime", create.getJtime());
        getParams().setParameter("contact", create.getContact());
        getParams().setParameter("mobile", create.getMobile());
        getParams().setParameter("email", create.getEmail());
        getParams().setParameter("wei", create.getWei());
        getParams().setParameter("note", create.getNote());
        // These three keys are set last, after note, and like the others they are not checked
        // before being set.
        getParams().setParameter("paytype", create.getPaytype());
        getParams().setParameter("sex", create.getSex());
        getParams().setParameter("num", create.getNum());
    }

}
