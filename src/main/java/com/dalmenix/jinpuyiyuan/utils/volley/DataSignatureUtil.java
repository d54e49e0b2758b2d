/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, and
 * also prints the result.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DataSignatureUtil {

	/**
	 * 数据签名的生成（MD5 十六进制字符串）
	 * 
	 * @param val
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String getMD5(String val) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(val.getBytes());
		byte[] bytes = md5.digest();
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i];
			// Java bytes are signed, so -1 becomes 255, giving "ff"; values below 16, e.g. 10, get
			// a leading zero to form "0a", which keeps two characters per byte.
			if (value < 0)
				value += 256;
			if (value < 16)
				sb.append("0");
			sb.append(Integer.toHexString(value));

		}

		String result = sb.toString();
		System.out.println("result: " + result);
		return result;
	}
}
