package com.ixralor.ixralor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.umeng.mobclickcpp.MobClickCppHelper;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotDialogListener;
import net.youmi.android.spot.SpotManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class IxraLor extends Cocos2dxActivity {
	public static Context STATIC_REF = null;
	public static int nPlayCnt = 0;

	static {
		System.loadLibrary("cocos2dcpp");
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		STATIC_REF = this;
		AdManager.getInstance(STATIC_REF).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);


		SpotManager.getInstance(STATIC_REF).loadSpotAds();
		SpotManager.getInstance(STATIC_REF).setSpotTimeout(0);

	
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return AdManager.getInstance(STATIC_REF).syncGetOnlineConfig("isBannerTurnOn", "null");
			}

			@Override
			protected void onPostExecute(String OnLineBannerSwitch) {
				System.out.println( OnLineBannerSwitch);
				if("true".equals(OnLineBannerSwitch))
				{
					LinearLayout ll = new LinearLayout(IxraLor.this);
					ll.setGravity(Gravity.BOTTOM);
					ll.setOrientation(LinearLayout.HORIZONTAL);

					LayoutParams adParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					addContentView(ll, adParams);

					// 构建 Banner 广告条
					AdView adView = new AdView(IxraLor.this, AdSize.FIT_SCREEN);
					ll.addView(adView);
				}
			}
		}.execute();

		MobClickCppHelper.init(this);

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// IxraLor should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}

    public static String getAppChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = app.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("", channel);
        return channel;
    }

    public static String pastChannel()
    {
            return getAppChannel(STATIC_REF);
    }
    
    public static String getSystemLanguage()
    {
    	 TelephonyManager teleManager = (TelephonyManager)STATIC_REF.getSystemService(Context.TELEPHONY_SERVICE);
    	 String simCountryISO = "";
    	 if (teleManager != null) {
    	   simCountryISO = teleManager.getSimCountryIso();
    	 }
    	 
    	 if (simCountryISO.equals("")) {
    		 simCountryISO = "US";
  	  }
    	 
    	 simCountryISO = simCountryISO.toUpperCase();
    	 Log.i("iso : ", simCountryISO);
		return simCountryISO.trim();
    }
    
    public static void showFinishedAdvertise()
    {
    	
    	int nPercent = Integer.parseInt(AdManager.getInstance(STATIC_REF).syncGetOnlineConfig("percent", "5"));
		String OnLineSwitch = AdManager.getInstance(STATIC_REF).syncGetOnlineConfig("isTurnOn", "null");
		
		nPlayCnt++;
		System.out.println(nPlayCnt + "  " + nPercent);
		if("true".equals(OnLineSwitch) && nPlayCnt != 0 && nPlayCnt >= nPercent)
		{
			nPlayCnt = 0;
			// 判断插屏是否准备成功
				if (SpotManager.getInstance(STATIC_REF).checkLoadComplete()) {
					Log.i("Youmi", "hehehheeeee");
					// 显示插屏广告
					SpotManager.getInstance(STATIC_REF).showSpotAds(STATIC_REF, new SpotDialogListener() {
						@Override
						public void onShowSuccess() {
							Log.i("Youmi", "onShowSuccess");
						}

						@Override
						public void onShowFailed() {
							Log.i("Youmi", "onShowFailed");
						}
						
						/**
						 * 表示用户点击插屏广告
						 */
						public void onClicked() {
							Log.i("Youmi", "onClicked");
						}
					});
				}
		}
		
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
 
    @Override
    protected void onPause() {
    	super.onPause();	
    }
    
	@Override
	protected void onDestroy() {
		// 插屏的销毁代码
    	SpotManager.getInstance(this).unregisterSceenReceiver();
	
		super.onDestroy();
	}
}
