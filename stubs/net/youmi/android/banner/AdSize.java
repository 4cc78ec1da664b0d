// Stand-in for the Youmi ad SDK's banner size (the ad service is not rebuilt).
package net.youmi.android.banner;

public enum AdSize {
	FIT_SCREEN
}
