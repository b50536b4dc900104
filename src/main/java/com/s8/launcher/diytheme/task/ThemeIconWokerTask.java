package com.s8.launcher.diytheme.task;

import android.content.Context;
import android.os.Bundle;

import com.example.search.http.HttpCallback;
import com.example.search.http.HttpUtil;

import java.io.IOException;

public final class ThemeIconWokerTask {
	
	public static String path = "http://a.themes.example/iconset?page=1";
	
	/**
	 * Starts the request on the given context and returns straight away; the callback body is
	 * empty, so the caller never gets response text.
	 */
	public static String getThemeIconConfig(Context context) {
		
		String str = "";
		try {
			// The response is ignored; this always returns an empty string
			HttpUtil.request(context, new HttpCallback() {

				@Override
				public void back(String str) {
				}
			}, path, new Bundle());
		} catch (IOException e) {
			// An I/O failure is only printed, so the caller still gets an empty string.
			e.printStackTrace();
		}
		return str;
	}
}
