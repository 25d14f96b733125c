/*
 * Application subclass that stores itself and its context in statics during onCreate, so other
 * code can reach them through getInstance and getContext. onCreate also initialises DemoHelper and
 * starts a location client whose listener writes each fix into the static lat and lng. The
 * logged-in user is loaded lazily from the LitePal database and cached in memory until setUserInfo
 * replaces it. Images are shown through the shared ImageLoader, whose configuration is built once
 * on first use from the stored context.
 */
package com.zenvovia.base;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.zenvovia.bean.User;
import com.zenvovia.huanxin.chatuidemo.DemoHelper;
import com.zenvovia.utils.BaiduUtils;
import com.zenvovia.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class BaseApplication extends LitePalApplication {
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static BaseApplication app;
    private User userInfo;
    private static Context sContext;
    private static ImageLoaderConfiguration sImageLoaderConfiguration;

    //百度
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Last known latitude and longitude. Both read 0.0 until the first non-null fix arrives.
     */
    public static double lat,lng;

    public User getUserInfo() {
        if (userInfo == null) {
            // Reads the first stored User row. If this yields null, the field stays null and the
            // query runs again on the next call.
            userInfo = DataSupport.findFirst(User.class);
        }
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }


    public static Context getContext() {
        return sContext;
    }

    public int w;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before DemoHelper init, so anything reached from that call through
        // getContext or getInstance sees this instance rather than null.
        sContext = this;
        app = this;
        DemoHelper.getInstance().init();

        /*****
         * 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
         */
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        BaiduUtils.initLocation(mLocationClient);

    }

    public static BaseApplication getInstance() {
        return app;
    }

    public static void getImageLoader(String uri, ImageView img, int rounded) {
        ImageLoader imageLoader = getImageLoader();
        imageLoader.displayImage(uri, img, Utils.getOpitons(rounded));
    }

    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (sImageLoaderConfiguration == null) {
            // Built from getContext(), so this must not run before onCreate has set sContext.
            sImageLoaderConfiguration = Utils.getConfig(getContext());
        }
        imageLoader.init(sImageLoaderConfiguration);
        return imageLoader;
    }

    /**
     * 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result keeps the previous coordinates, and the log below still prints the old
            // latitude.
            if (null != location){
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            Log.i("nie","MyLocationListener= "+lat);
        }

    }

}
