/*
 * Base listener for one request's outcome. BaseApiLoaderCallbacks calls onRequestFinished first,
 * then onSuccess when the response is ok, else onRequestFail; requestPage and timestamp are plain
 * holders.
 */
package com.zenvovia.network.base;

public abstract class AbstractApiCallbacks<T> {

    private int requestPage;
    private long timestamp;

    public int getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onRequestStart(){

    }

    public void onRequestFinished(){

    }

    /**
     * May receive null when the loader delivered no response at all.
     */
    protected void onRequestFail(ApiResponse<T> apiResponse){

    }

    protected abstract void onSuccess(final ApiResponse<T> apiResponse);

}
