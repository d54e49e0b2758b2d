/*
 * Applies Base64 twice and undoes it. encodeData encodes the string's default-charset bytes and
 * then encodes that Base64 text again, line breaks included. decodeData reverses both steps in the
 * opposite order.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

import android.util.Base64;

public class DataEncryptionUtil {

	/**
	 * base64编码（两次）
	 * 
	 * @param data
	 * @return
	 */
	public static String encodeData(String data) {


		String str=new String(Base64.encode(data.getBytes(),Base64.DEFAULT));
		
		String str2 =new String(Base64.encode(str.getBytes(),Base64.DEFAULT));
		
		return str2;
	}

	/**
	 * base64解码（两次）
	 * 
	 * @param data
	 * @return
	 */
	public static String decodeData(String data) {
		
		String str=new String(Base64.decode(data.getBytes(),Base64.DEFAULT));
		
		String str2 =new String(Base64.decode(str.getBytes(),Base64.DEFAULT));
		
		return str2;
	}
}
