/*
 * Encrypts and decrypts strings with single DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both methods build the key from the key string's bytes through
 * DESKeySpec, which uses the first eight bytes. Every failure is caught and its stack trace
 * printed: encode then returns null, and decode returns an empty string.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {

	// 加密
	@SuppressLint("TrulyRandom") 
	public static String encode(String data, String key) {
		try {
			// DES算法要求有一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			// DESKeySpec needs at least eight key bytes; a shorter key throws, so encode returns
			// null.
			DESKeySpec deskey = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(deskey);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			byte[] doFinal = cipher.doFinal(data.getBytes("UTF-8"));
			// DEFAULT wraps the output into lines ending in a newline; decode reads it back with
			// the same flag.
			return Base64.encodeToString(doFinal, Base64.DEFAULT);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	// 解密
	public static String decode(String data, String key) {
		// A null input gives null, but a failed decryption gives "", the same result as decrypting
		// an empty plaintext.
		if (data == null)
			return null;
		try {
			byte[] decode = Base64.decode(data, Base64.DEFAULT);
			// DES算法要求有一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			DESKeySpec deskey = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(deskey);
			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
			byte[] doFinal = cipher.doFinal(decode);
			return new String(doFinal, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
