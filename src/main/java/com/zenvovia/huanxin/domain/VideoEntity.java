package com.zenvovia.huanxin.domain;

/**
 * 视频实体类
 * 
 */
public class VideoEntity{
    	/**
    	 * Plain mutable fields with no checks; unset ones stay zero or null.
    	 */
    	public int ID;// 文件ID 
    	public String filePath;// 文件路径 
    	public String title;// 文件标题 
    	public int size;// 文件大小 
    	public int duration;// 文件时间长度 
    	
}
