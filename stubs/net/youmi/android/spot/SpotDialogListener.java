// Stand-in for the Youmi ad SDK's interstitial listener (the ad service is not rebuilt).
package net.youmi.android.spot;

public interface SpotDialogListener {
	void onShowSuccess();

	void onShowFailed();
}
