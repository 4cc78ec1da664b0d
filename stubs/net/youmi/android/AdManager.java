// Stand-in for the Youmi ad SDK's manager (the ad service is not rebuilt): online parameters are the run's system properties.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context ctx) {
		return INSTANCE;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}

	public String syncGetOnlineConfig(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}
