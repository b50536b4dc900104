package com.s8.launcher.diytheme.task;

import android.content.Context;
import android.os.Bundle;

import com.example.search.http.HttpCallback;
import com.example.search.http.HttpUtil;
import com.s8.launcher.setting.data.SettingData;

import java.io.IOException;

public final class ThemeIconWokerTask {
	
	/** The icon set listing on the content server (the app's server address setting). */
	public static String path = "/iconset?page=1";
	
	/**
	 * Starts the request on the given context and returns straight away; the callback body is
	 * empty, so the caller never gets response text.
	 */
	public static String getThemeIconConfig(Context context) {
		
		try {
			// The response is ignored; this always returns an empty string
			HttpUtil.request(context, new HttpCallback() {

				@Override
				public void back(String str) {
				}
			}, SettingData.getServerAddress(context) + path, new Bundle());
		} catch (IOException e) {
			// An I/O failure is only printed, so the caller still gets an empty string.
			e.printStackTrace();
		}
		return "";
	}
}
