package com.zenvovia.utils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Sets the location client's options and starts it.
 */
public class BaiduUtils {

    public static void initLocation(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        client.setLocOption(option);
        client.start();
    }
}
