// Stand-in for Umeng analytics' Cocos2d-x helper (the analytics service is not rebuilt): it only keeps the context.
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
