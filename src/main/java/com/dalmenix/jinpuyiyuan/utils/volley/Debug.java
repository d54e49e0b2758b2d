package com.dalmenix.jinpuyiyuan.utils.volley;

/**
 * 
 * 是否为debug模式的开关类
 * 
 * 
 */
public class Debug {

	/*
	 * 是否为debug模式
	 */
	public final static boolean isDebug = false;

}
