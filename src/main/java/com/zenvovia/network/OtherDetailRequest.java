/*
 * Fetches a user profile from userinfo2 by tid, and processInBackground maps the data JSON to
 * UserDetailInfo with Gson as the success object. A private fromJson offers a second, manual parse
 * of a JSON string using org.json. It reads each scalar field by key and hands each nested array
 * to Gson with a TypeToken for its element type.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.ApprovalEntity;
import com.zenvovia.bean.CaseEntity;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.bean.StudyEntity;
import com.zenvovia.bean.TagsEntity;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherDetailRequest extends BaseRequest<UserDetailInfo> {

    public OtherDetailRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<UserDetailInfo> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }
    @Override
    protected String getPath() {
        return "userinfo2";
    }
    @Override
    public void processInBackground(ApiResponse<UserDetailInfo> response) {
        Gson gson = new Gson();
        UserDetailInfo userInfo = gson.fromJson(response.getDataJsonObject(), UserDetailInfo.class);
        response.setSuccessObject(userInfo);
    }
    /**
     * Same path and parameter as MyDetailRequest; tid is sent without an empty check.
     */
    public void perform(String tid) {
        super.perform();
        getParams().setParameter("tid", tid);
    }

    /**
     * On a JSONException, parsing stops at the failing key and the stack trace is printed. The
     * fields set before that point are kept, later ones stay at their defaults, and the object is
     * still returned.
     */
    private UserDetailInfo fromJson(String json){

        UserDetailInfo userDetailInfo = new UserDetailInfo();

        try {
            // A string that is not a JSON object throws here, so the result is a UserDetailInfo
            // with every field at its default.
            JSONObject rootObject = new JSONObject(json);
            // getInt and getString throw JSONException for a missing key, and getInt also throws
            // when the value cannot be read as a number; for example, a missing mobile leaves only
            // id set.
            userDetailInfo.setId(rootObject.getInt("id"));
            userDetailInfo.setMobile(rootObject.getString("mobile"));
            userDetailInfo.setName(rootObject.getString("name"));
            userDetailInfo.setSex(rootObject.getString("sex"));
            userDetailInfo.setFace(rootObject.getString("face"));
            userDetailInfo.setTime(rootObject.getString("time"));
            userDetailInfo.setType(rootObject.getString("type"));
            userDetailInfo.setLevel(rootObject.getString("level"));
            userDetailInfo.setEmail(rootObject.getString("email"));
            userDetailInfo.setCompany(rootObject.getString("company"));
            userDetailInfo.setPost(rootObject.getString("post"));
            userDetailInfo.setAge(rootObject.getString("age"));
            userDetailInfo.setAddress(rootObject.getString("address"));
            userDetailInfo.setQq(rootObject.getString("qq"));
            userDetailInfo.setWei(rootObject.getString("wei"));
            userDetailInfo.setText(rootObject.getString("text"));
            userDetailInfo.setSource(rootObject.getString("source"));
            userDetailInfo.setLat(rootObject.getString("lat"));
            userDetailInfo.setLng(rootObject.getString("lng"));
            userDetailInfo.setAnum(rootObject.getString("anum"));
            userDetailInfo.setCnum(rootObject.getString("cnum"));
            userDetailInfo.setSnum(rootObject.getString("snum"));

            // getString returns the array's JSON text, which Gson parses into a list; the
            // anonymous TypeToken subclass keeps the ArrayList<String> element type that erasure
            // would otherwise lose.
            String imageJson = rootObject.getString("image");
            ArrayList<String> image = new Gson().fromJson(imageJson, new TypeToken<ArrayList<String>>(){}.getType());
            userDetailInfo.setImage(image);

            userDetailInfo.setBirthday(rootObject.getString("birthday"));
            userDetailInfo.setCity(rootObject.getString("city"));
            userDetailInfo.setHome(rootObject.getString("home"));
            userDetailInfo.setSign(rootObject.getString("sign"));
            userDetailInfo.setPin(rootObject.getString("pin"));
            userDetailInfo.setXuex(rootObject.getString("xuex"));

            String honnyJson = rootObject.getString("honny");
            ArrayList<String> honny = new Gson().fromJson(honnyJson, new TypeToken<ArrayList<String>>(){}.getType());
            userDetailInfo.setHonny(honny);

            userDetailInfo.setSchool(rootObject.getString("school"));
            userDetailInfo.setConstellation(rootObject.getString("constellation"));

            // tag is read as a plain string here, while tags further down is parsed as a list of
            // TagsEntity.
            userDetailInfo.setTag(rootObject.getString("tag"));

            userDetailInfo.setXueli(rootObject.getString("xueli"));
            userDetailInfo.setHeight(rootObject.getString("height"));
            userDetailInfo.setWeight(rootObject.getString("weight"));
            userDetailInfo.setDevicetoken(rootObject.getString("devicetoken"));
            userDetailInfo.setWatch(rootObject.getString("watch"));
            // tnum and flag are read as ints, unlike the count fields anum, cnum and snum above,
            // which are kept as strings.
            userDetailInfo.setTnum(rootObject.getInt("tnum"));
            userDetailInfo.setFlag(rootObject.getInt("flag"));

            String typesJson = rootObject.getString("types");
            // Each nested list follows the same pattern as image, differing only in the element
            // type given to TypeToken.
            ArrayList<UserDetailInfo.TypesEntity> types = new Gson().fromJson(typesJson, new TypeToken<ArrayList<UserDetailInfo.TypesEntity>>(){}.getType());
            userDetailInfo.setTypes(types);

            // The JSON key case is stored through setCaseX.
            String caseJson = rootObject.getString("case");
            ArrayList<CaseEntity> caseX = new Gson().fromJson(caseJson, new TypeToken<ArrayList<CaseEntity>>(){}.getType());
            userDetailInfo.setCaseX(caseX);

            String studyJson = rootObject.getString("study");
            ArrayList<StudyEntity> study = new Gson().fromJson(studyJson, new TypeToken<ArrayList<StudyEntity>>(){}.getType());
            userDetailInfo.setStudy(study);

            String approvalJson = rootObject.getString("approval");
            ArrayList<ApprovalEntity> approval = new Gson().fromJson(approvalJson, new TypeToken<ArrayList<ApprovalEntity>>(){}.getType());
            userDetailInfo.setApproval(approval);

            String commentsJson = rootObject.getString("comments");
            ArrayList<CommentsEntity> comments = new Gson().fromJson(commentsJson, new TypeToken<ArrayList<CommentsEntity>>(){}.getType());
            userDetailInfo.setComments(comments);

            String tagsJson = rootObject.getString("tags");
            ArrayList<TagsEntity> tags = new Gson().fromJson(tagsJson, new TypeToken<ArrayList<TagsEntity>>(){}.getType());
            userDetailInfo.setTags(tags);


        } catch (JSONException e) {
            // Gson's JsonSyntaxException from a malformed nested list is not a JSONException, so
            // it is not caught here and leaves the method.
            e.printStackTrace();
        }

        return userDetailInfo;

    }


}
