package com.dalmenix.jinpuyiyuan.utils.volley;

import android.content.Context;
import android.view.WindowManager;

import com.dalmenix.jinpuyiyuan.app.MyApplication;

/**
 * It's better for you to use dp and sp in your program, you can use
 * those unit just like:<br/>
 * 1. the text views' size should use sp, you can set font size in sp <br/>
 * 2. margins can use dp, paddings using dp too <br/>
 * 3. the height and width can use dimens in /res/values/dimens.xml<br/>
 * 
 * <b>NOTICE:It's not allowed to use the dimens unit of px!!!</b>
 * 
 * 像素单位转换的工具类
 * 
 *
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px 转换
	 * 
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(float dpValue) {
		// If resources can't be read, the dp value is returned truncated and unscaled.
		int pxValue = (int) dpValue;
		try {
			final float scale = MyApplication.getInstance().getResources()
					.getDisplayMetrics().density;
			// Adding 0.5 rounds to nearest: 11 dp at density 1.5 gives 16.5, which becomes 17 px.
			pxValue = (int) (dpValue * scale + 0.5f);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pxValue;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(float pxValue) {
		// Unlike dip2px, failures propagate here. For example, 30 px at density 2 gives 15 dp.
		final float scale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 返回当前屏幕设备的高度
	 * 
	 * @return
	 */
	public static int screenHeigh() {

		// Result is in pixels, not dp.
		return ((WindowManager) MyApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	/**
	 * 返回屏幕设备的宽度
	 * 
	 * @return
	 */
	public static int screenWidth() {
		return ((WindowManager) MyApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

}
