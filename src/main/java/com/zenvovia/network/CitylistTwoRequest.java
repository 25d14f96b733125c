/*
 * Loads the "citylist2" path and parses the data object into CityListTwo. It then fills that
 * bean's two picker lists from its nested city entries before setting it as the success object,
 * and it adds no parameters.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.CityListTwo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:查询列表(列表)
 *
 */
public class CitylistTwoRequest extends BaseRequest<CityListTwo> {

	public CitylistTwoRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<CityListTwo> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "citylist2";
	}

	@Override
	public void processInBackground(ApiResponse<CityListTwo> response) {
		CityListTwo bean = new Gson().fromJson(response.getDataJsonObject(),
                CityListTwo.class);
        // Flatten the province/city tree into the two picker option lists
        List<CityListTwo.CityEntity> options1 = bean.getCity();
        // Each pass appends one label to getOptions1Items() and one list to getOptions2Items(), so
        // both grow by the same count. For example, two entries with 3 and 1 children add 2 labels
        // and two lists of sizes 3 and 1.
        for (int i = 0; i < options1.size(); i++) {
            CityListTwo.CityEntity itm = options1.get(i);
            bean.getOptions1Items().add(itm.getValue());
            List<CityListTwo.CityEntity.ChildEntity> itme = itm.getChild();
            ArrayList<String> options2Items_01 = new ArrayList<String>();
            for (int j = 0; j < itme.size(); j++) {
                options2Items_01.add(itme.get(j).getValue());
            }
            bean.getOptions2Items().add(options2Items_01);
        }
		response.setSuccessObject(bean);
	}

}
