/*
 * Reports a task status to the server as a signed form POST, doing blocking network I/O inside
 * run. The constructors choose the endpoint: only the callback variant uses the
 * report-with-callback URL and sets a callback. run checks the usage-stats permission, then builds
 * a string of ids, status, time, device fields and a device-details JSON. It signs that string and
 * posts only the sign and the token as form fields. A 200 reply body goes to onSuccess; other
 * codes and exceptions go to onFailure when a callback is set.
 */
package ad.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mdad.sdk.mduisdk.DeviceUtils;
import com.mdad.sdk.mduisdk.LogUtils;
import com.mdad.sdk.mduisdk.PackageUtils;
import com.mdad.sdk.mduisdk.PrefsHelper;
import com.mdad.sdk.mduisdk.SignUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.ad.task.url.UrlBuilder;

public class SubmitToServerRunnable implements Runnable {

	public String appLinkId;
	public String status;
	public Context context;
	public String url;
	public String msg;
	public String from;
	/**
	 * Set in run: 0 when usage stats is supported on API 21+ but not granted, otherwise 1,
	 * including below API 21.
	 */
	public int isHaveUsagePermission;
	/**
	 * Holds only sign and token; put overwrites, so running again replaces both.
	 */
	public Map<String, String> params = new HashMap<String, String>();
	public TaskCallback callback;
	/**
	 * Added to the signed string only when it equals 1.
	 */
	public int extraFlag = 0 ;
	public String packageName;

	public SubmitToServerRunnable(Context context, String appLinkId,
								  String status, TaskCallback callback, int extraFlag, String from, String packageName) {
		// This is the only constructor that stores a callback, and the only one that uses the
		// callback report URL.
		url = UrlBuilder.getReportUrlWithCallback();
		this.context = context;
		this.appLinkId = appLinkId;
		this.status = status;
		this.callback = callback;
		this.extraFlag = extraFlag;
		this.from = from;
		this.packageName = packageName;
	}

	public SubmitToServerRunnable(Context context, String appLinkId,
								  String status, String from, String packageName,int extraFlag) {
		url = UrlBuilder.getReportUrl();
		this.context = context;
		this.appLinkId = appLinkId;
		this.status = status;
		this.from = from;
		this.packageName = packageName;
		this.extraFlag = extraFlag;
	}

	public SubmitToServerRunnable(Context context, String appLinkId,
								  String status, String msg, String from, String packageName, int extraFlag) {
		url = UrlBuilder.getReportUrl();
		this.context = context;
		this.appLinkId = appLinkId;
		this.status = status;
		this.msg = msg;
		this.from = from;
		this.packageName = packageName;
		this.extraFlag = extraFlag;
	}

	public SubmitToServerRunnable(Context context, String appLinkId, String status, String from, String packageName) {
		url = UrlBuilder.getReportUrl();
		this.context = context;
		this.appLinkId = appLinkId;
		this.status = status;
		this.from = from;
		this.packageName = packageName;
	}

	/**
	 * Leaves the link id, from and package empty, so they are signed as empty values.
	 */
	public SubmitToServerRunnable(Context context, String status) {
		url = UrlBuilder.getReportUrl();
		this.context = context;
		this.appLinkId = "";
		this.status = status;
		this.from = "";
		this.packageName = "";
	}

	@Override
	public void run() {
		String TAG = "SubmitToServerRunnable";

		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& PackageUtils.supportsUsageStats(context) && !PackageUtils.hasUsageStatsPermission(context)){
			isHaveUsagePermission = 0;
			if("9".equals(status)){
				LogUtils.log(TAG, "");
			}
		} else {
			isHaveUsagePermission = 1;
			if("9".equals(status)){
				LogUtils.log(TAG, "isHaveUsagePermission = 1  权限设置成功");
			}
		}

		StringBuilder builder = new StringBuilder();
		String token = PrefsHelper.getInstance(context).getString("token") ;
		String appId = PrefsHelper.getInstance(context).getString(AppConfigKeys.appIdKey);
		StringBuilder signBuilder = new StringBuilder();
		// The timestamp is in milliseconds, so the signed string and its signature differ on each
		// run.
		signBuilder.append("" + appId + "&applinkid="
				+ appLinkId + "&status=" + status
				+ "&time=" + System.currentTimeMillis());
		signBuilder.append("&cuid="+ PrefsHelper.getInstance(context).getString(AppConfigKeys.userIdKey));
		signBuilder.append("&imei="+ DeviceUtils.getImei(context));
		signBuilder.append("&package=" + packageName);
		signBuilder.append("&from=" + from);
		signBuilder.append("&isHaveUsagePermission=" + isHaveUsagePermission) ;

		JSONObject extra = new JSONObject();
		try {
			// If a put throws, the error is printed and the remaining keys are skipped, but the
			// partial JSON is still signed.
			extra.put("bright", ""+DeviceUtils.getBrightness(context));
			extra.put("connectionType", DeviceUtils.getConnectionType(context));
			extra.put("operatorType", DeviceUtils.getOperatorType(context));
			extra.put("userAgent",DeviceUtils.getUserAgent(context));
			extra.put("vendor",DeviceUtils.getVendor());
			extra.put("model",Build.MODEL);
			extra.put("osVersion",Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debug(TAG,""+status+ "params:   "+signBuilder.toString());
		// msg is added only when non-empty and extraFlag only when it is 1, after the debug log,
		// so neither shows in that log line.
		if(!TextUtils.isEmpty(msg)) {

			signBuilder.append("&msg="+msg);

		}
		if(extraFlag == 1) {
			signBuilder.append("&extraFlag=" +extraFlag);
		}
		signBuilder.append("&extra="+extra.toString());
		String sign = SignUtils.sign(signBuilder.toString());
		// Only the signature is URL-encoded; the token goes into the body as stored.
		params.put("sign", URLEncoder.encode(sign));
		params.put("token",token);


		// Joins the entries as key=value pairs with '&', e.g. "sign=S&token=T"; HashMap gives no
		// fixed order.
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			builder.append(entry.getKey() + '=' + entry.getValue());
			if (iterator.hasNext())
				builder.append('&');
		}

		HttpURLConnection conn = null;

		try {

			// Appended with '&', which assumes the report URL already has a query string.
			url += "&sdkversion=" + AdTaskManager.sdkVersion;

			URL postUrl = new URL(url);
			conn = (HttpURLConnection) postUrl.openConnection();
			conn.setDoOutput(true);// 允许连接提交信息
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");// 网路提交方式（GET，POST）
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes(builder.toString());
			dos.flush();
			dos.close();

			int resultCode = conn.getResponseCode();
			Log.e(TAG, "SubmitToServerRunnable status:"+status+"   resultCode:"+resultCode);
			// Only HTTP 200 bodies are read; lines are joined without newlines, and the reader is
			// closed in the finally block.
			if (HttpURLConnection.HTTP_OK == resultCode) {

				StringBuffer sb = new StringBuffer();
				String readLine;
				BufferedReader responseReader = new BufferedReader(
						new InputStreamReader(conn.getInputStream(), "UTF-8"));
				try {
					while ((readLine = responseReader.readLine()) != null) {
						sb.append(readLine);
					}
					LogUtils.log(TAG, "SubmitToServerRunnable onSuccess:" + sb.toString());
					if (callback != null) {
						callback.onSuccess(sb.toString());
					}
				} finally {
					responseReader.close();
				}
			} else {
				Log.e("", "SubmitToServerRunnable !HttpURLConnection.HTTP_OK:"+resultCode+"   status:"+status);
				if (callback != null) {
					LogUtils.log(TAG, "SubmitToServerRunnable onFailure:");
					// Any other status is sent to the callback as its numeric code in text.
					callback.onFailure(""+resultCode);
				}
			}
		} catch (Exception e) {
			// Exceptions of any kind, from URL parsing to I/O, reach onFailure with their message.
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(e.getMessage());
			}
			Log.e("", "SubmitToServerRunnable Exception :"+e.getMessage());
		}
	}
}
