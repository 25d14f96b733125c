/*
 * Integer constants used as sizes for shared pages, tags and addresses.
 */
package com.zenvovia.base;

public class Config {
    //分享跳转到的页面大小
    public static final int NOTICE_DET = 3000;
    public static final int DYN_BRO_DET = 300;
    //标签字符的小
    public static final int THEM_SIZE = 14;


    //邀约地址的字号
    public static final int ADDRESS_SIZE = 50;
}
