/*
 * Holds the outcome of one API call, built from either an HTTP response or a cached JSON file.
 * Both paths hand a Gson JsonObject to parseResponseObject, which reads the code, data and message
 * members and sets the ok flag. HTTP status ranges and caught exceptions become error messages
 * instead. getApiResponseStatus then folds the ok flag, status line and failed-to-load flag into
 * one ApiResponseStatus, while the success object is left for callers to set.
 */
package com.zenvovia.network.base;

import android.content.Intent;

import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

/**
 * Parsed response of a single API request.
 *
 * @param <T>
 *            The type of the success object carried by the response.
 */
public class ApiResponse<T> {

	private static final String TAG = "ApiResponse";
	/**
	 * Starts at META_CODE_DEFAULT and changes only when a parsed body has a code member, so a
	 * failed or non-2xx response keeps the default.
	 */
	private int mMedatCode = ApiResponseCode.META_CODE_DEFAULT;
	private T mSuccessObject;
	private String mErrMsg;
	private boolean mIsOk;
	private JsonObject mJsonObject;
	private JsonObject mDataJsonObject;
    protected StatusLine mStatusLine;
    /**
     * Set by setErrorStatusIfFailedToLoad; it turns a response with no status line from Loading
     * into Error.
     */
    private boolean mFailedToLoad;

    /**
     * Reads the wrapper in 8 KB chunks until read returns 0 or less, then decodes all bytes at
     * once as UTF-8, so multi-byte characters split across chunks stay intact.
     */
    private String getContentString(InputStreamWrapper ins) throws IOException{
    	ByteArrayOutputStream out=new ByteArrayOutputStream();
        int lg = -1;
        byte[] b = new byte[8192];

        while ((lg = (ins).read(b, 0, b.length)) > 0) {

            out.write(b, 0, lg);
        }   
        return out.toString("UTF-8");
    }

	public ApiResponse<T> parseResponse(HttpResponse response,File cacheFile) {
		InputStreamWrapper cacheIs=null;
		try {
			final HttpEntity entity = response.getEntity();
			final StatusLine statusLine = response.getStatusLine();
			Gson gson = new Gson();	
			String tmpString=null;
			JsonObject json;
			// With an existing cache file the body is read through an InputStreamWrapper built
			// with that file; otherwise EntityUtils reads it with the entity's declared charset or
			// the library default.
			if(!(cacheFile==null)&&cacheFile.exists()){
				cacheIs=new InputStreamWrapper(entity.getContent(), cacheFile);
				tmpString=getContentString(cacheIs);
				json = gson.fromJson(tmpString, JsonObject.class);
			}else{
				tmpString=EntityUtils.toString(entity);
				json = gson.fromJson(tmpString, JsonObject.class);
			}			
			// Stored before any status check, so getResponseCode reports the HTTP status even for
			// error replies.
			setStatusLine(statusLine);
			// Only 200, 201 and 202 parse the body, so only they can set ok; a 204 or a 3xx leaves
			// the response not ok and with no message.
			if(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() ==  HttpStatus.SC_CREATED || statusLine.getStatusCode() == HttpStatus.SC_ACCEPTED){
				parseResponseObject(json);
			}else if (statusLine.getStatusCode() >= 400 && statusLine.getStatusCode() < 500) {
				setErrorMessage("客户端出错啦");
			}if (statusLine.getStatusCode() >= 500 && statusLine.getStatusCode() < 600){
				setErrorMessage("服务器出错啦,工程师正在赶来");
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
			setErrorMessage(e.getMessage());
		} finally {
			// Only the cache wrapper needs closing; in the other branch EntityUtils.toString
			// consumes the entity itself.
			if(!(cacheIs==null)){
				try {
					cacheIs.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return this;
	}

	/**
	 * Starts MainActivity from the application context: NEW_TASK is required when starting from a
	 * non-activity context, and CLEAR_TASK drops the existing back stack.
	 */
	private void logout(){
		Intent loginActivity = new Intent(BaseApplication.getContext(), MainActivity.class);
		loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		BaseApplication.getContext().startActivity(loginActivity);
	}

	/**
	 * A null json, as Gson returns for an empty body, skips every read and keeps the default code,
	 * so the response ends not ok with its message unchanged.
	 */
	private void parseResponseObject(JsonObject json) {
		mJsonObject = json;
		if(mJsonObject!=null){
			if(mJsonObject.has(BaseConstants.FIELD_DATA)){
				// data is kept only when code equals META_CODE_OK and data is an object:
				// {"code":1,"data":{}} fills it, while {"code":1,"data":[]} or
				// {"code":0,"data":{}} leave it unset. A non-numeric code makes getAsInt throw,
				// and the caller then records that exception.
				if(json.has(BaseConstants.FIELD_CODE)&&json.get(BaseConstants.FIELD_CODE).getAsInt()==ApiResponseCode.META_CODE_OK&&json.get(BaseConstants.FIELD_DATA).isJsonObject()){
					mDataJsonObject = json.getAsJsonObject(BaseConstants.FIELD_DATA);
				}
			}
			if(mJsonObject.has(BaseConstants.FIELD_CODE)){
				mMedatCode = json.get(BaseConstants.FIELD_CODE).getAsInt();
			}
			if(mJsonObject.has(BaseConstants.FIELD_ERR_MESSAGE)){
				mErrMsg = json.get(BaseConstants.FIELD_ERR_MESSAGE).getAsString();
			}
		}
		// Any code other than 1, including a missing code, copies the body's message into the
		// error and leaves ok false.
		if(getMetaCode() != ApiResponseCode.META_CODE_OK){
			setErrorMessage(mErrMsg);
		} else {
			setOk(true);			
		}
	}

	/**
	 * Returns null when the file is missing, otherwise this; ok is forced true after parsing, so a
	 * cached body whose code is not 1 still counts as success while keeping its message.
	 */
	public ApiResponse<T> parseFileCache(File file) {
		
		FileInputStream fis = null;
		try {
			if(file.exists()){
				fis = new FileInputStream(file);
				Gson gson = new Gson();
				// InputStreamReader without a charset uses the platform default, which is UTF-8 on
				// Android.
				BufferedReader br=new BufferedReader(new InputStreamReader(fis));
				JsonObject json = gson.fromJson(br, JsonObject.class);			
				parseResponseObject(json);
				setOk(true);	
			}else{
				return null;
			}			
		} catch (Exception e) {
			e.printStackTrace();		
			setErrorMessage(e.getMessage());
		}finally  {			
			if(fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return this;
	}


    /**
     * Not ok with a 404 status line gives ObjectNotFound, and any other status line gives Error.
     * With no status line it gives Error once mFailedToLoad is set, and Loading otherwise.
     */
    public ApiResponseStatus getApiResponseStatus() {
        ApiResponseStatus apiResponseStatus;

        if (isOk()) {
                apiResponseStatus = ApiResponseStatus.ApiResponseStatusOk;
        } else {
            Integer responseCode = getResponseCode();
            if (responseCode != null) {
                if (responseCode.intValue() == HttpStatus.SC_NOT_FOUND) {
                    apiResponseStatus = ApiResponseStatus.ApiResponseStatusObjectNotFound;
                } else {
                    apiResponseStatus = ApiResponseStatus.ApiResponseStatusError;
                }
            } else if (this.mFailedToLoad) {
                apiResponseStatus = ApiResponseStatus.ApiResponseStatusError;
            } else {
                apiResponseStatus = ApiResponseStatus.ApiResponseStatusLoading;
            }
        }
        return apiResponseStatus;
    }

    /**
     * The loader calls this after an exception: a response that never got a status line becomes
     * Error, and any other response clears the flag.
     */
    public void setErrorStatusIfFailedToLoad() {
        if (getApiResponseStatus() == ApiResponseStatus.ApiResponseStatusLoading) {
            mFailedToLoad = true;
        } else {
            mFailedToLoad = false;
        }
    }


    /**
     * Null when no HTTP response was parsed, as after a cache read or a request that threw before
     * parsing.
     */
    public Integer getResponseCode() {
        return getStatusLine() != null ? Integer.valueOf(getStatusLine().getStatusCode()) : null;
    }

	public StatusLine getStatusLine() {
		return mStatusLine;
	}

	public void setStatusLine(StatusLine mStatusLine) {
		this.mStatusLine = mStatusLine;
	}

	public String getErrorMessage() {
		return mErrMsg;
	}

	public void setErrorMessage(String errorMessage) {
		mErrMsg = errorMessage;
	}

	public int getMetaCode() {
		return mMedatCode;
	}

	


	public T getSuccessObject() {
		return mSuccessObject;
	}

	public boolean isOk() {
		return mIsOk;
	}

	public JsonObject getRootJsonObject() {
		return mJsonObject;
	}

	public void setOk(boolean isOk) {
		this.mIsOk = isOk;
	}
	
	/**
	 * Parsing here never fills this; it holds whatever typed result a caller derives from the
	 * JSON.
	 */
	public void setSuccessObject(T object) {
		mSuccessObject = object;
	}

	public JsonObject getDataJsonObject() {
		return mDataJsonObject;
	}

	public void setDataJsonObject(JsonObject dataJsonObject) {
		this.mDataJsonObject = dataJsonObject;
	}


}
