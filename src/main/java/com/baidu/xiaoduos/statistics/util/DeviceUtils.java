/*
 * Checks runtime permissions and reads the device IMEI, publishing it to the shared DataStatistics
 * instance as a new HeadBean when the read succeeds.
 */
package com.baidu.xiaoduos.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.xiaoduos.statistics.data.HeadBean;
import com.baidu.xiaoduos.statistics.strategy.DataStatistics;

public class DeviceUtils {

	public static boolean hasPhoneStatePermission(Context context) {

		// Below API level 23 permissions are granted at install time, so no runtime check is made.
		return (Build.VERSION.SDK_INT < 23)
				|| hasPermission(context, Manifest.permission.READ_PHONE_STATE);
	}

	public	static boolean hasPermission(Context context, String permission) {

		// A null context or an empty permission name counts as not granted instead of throwing.
		if (context == null || TextUtils.isEmpty(permission)) {
			return false;
		}
		return context.checkPermission(permission, Process.myPid(),
				Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getImei(Context context) {

		// Returned unchanged when the injector is not connected, the permission is missing, or the
		// telephony call throws before assigning.
		String imei = "-1";
		if (DataStatistics.getInstance().isInjectorConnected()&&hasPhoneStatePermission(context)) {

			try {

				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				LogUtils.errorWithCaller("getIMEI successfully: " + imei);

				// update imei to HeadBean
				HeadBean headBean = new HeadBean.Builder().setImei(imei).build();
				DataStatistics.getInstance().setHeadBean(headBean);

			} catch (Exception e) {

				LogUtils.errorWithCaller("getIMEI fail");
				LogUtils.logException(e);
			}
		}

		return imei;
	}

}
