// Stand-in for the Youmi ad SDK's interstitial manager (the ad service is not rebuilt): a plain placeholder dialog.
package net.youmi.android.spot;

import android.app.AlertDialog;
import android.content.*;

public class SpotManager {
	private static SpotManager instance;
	private final Context context;
	private BroadcastReceiver screenReceiver;

	private SpotManager(Context context) {
		this.context = context;
	}

	public static SpotManager getInstance(Context ctx) {
		if (instance == null || instance.context != ctx) {
			instance = new SpotManager(ctx);
		}
		return instance;
	}

	public void loadSpotAds() {
		screenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
			}
		};
		context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public void setSpotTimeout(long timeout) {
	}

	public boolean checkLoadComplete() {
		return screenReceiver != null;
	}

	public void showSpotAds(Context ctx, SpotDialogListener listener) {
		new AlertDialog.Builder(ctx).setMessage("AD").setPositiveButton("Close", null).show();
		listener.onShowSuccess();
	}

	public void unregisterSceenReceiver() {
		context.unregisterReceiver(screenReceiver);
		screenReceiver = null;
	}
}
