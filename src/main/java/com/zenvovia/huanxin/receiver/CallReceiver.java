/*
 * Broadcast receiver for incoming calls that logs the event only while DemoHelper reports a
 * logged-in session. It reads the caller username and call type from the intent extras but takes
 * no further action.
 */
package com.zenvovia.huanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvovia.huanxin.chatuidemo.DemoHelper;
import com.easemob.util.EMLog;

/**
 * 电话监听回调
 * 
 */
public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Nothing happens when not logged in, so calls arriving before login are silently ignored.
	    if(DemoHelper.getInstance().isLoggedIn()){
    		//拨打方username
    		String from = intent.getStringExtra("from");
    		//呼叫类型，视频，语音
            String type = intent.getStringExtra("type");
            EMLog.d("CallReceiver", "app received a incoming call");
	    }
	}
	
}
