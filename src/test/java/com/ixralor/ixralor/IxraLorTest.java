/*
 * Robolectric tests of the IxraLor activity, with the ad SDK's online parameters read from system
 * properties. AsyncTasks queue on a paused executor, so hasBanner first runs them and idles the
 * main looper. The tests cover the game view, the banner switch, interstitial loading and receiver
 * cleanup, channel and country, and the interstitial rate.
 */
package com.ixralor.ixralor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class IxraLorTest {

	final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void setUp() {
		// Tasks started by the activity wait until executor.runAll() is called.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	boolean hasBanner(IxraLor game) {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The banner counts only as a second content child whose own first child is an AdView.
		return content.getChildCount() == 2 && ((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof AdView;
	}

	/** The start: the run's online parameters, the whole lifecycle. */
	@Test
	public void launchShowsGameViewLoadsInterstitialAndUnregistersOnDestroy() {
		ActivityController<IxraLor> controller = Robolectric.buildActivity(IxraLor.class).setup();
		IxraLor game = controller.get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// An unset property expects no banner.
		assertEquals("true".equals(System.getProperty("isBannerTurnOn")), hasBanner(game));
		assertTrue(SpotManager.getInstance(game).checkLoadComplete());
		int receivers = shadowOf(game.getApplication()).getRegisteredReceivers().size();
		controller.pause().stop().destroy();
		// Destroy must drop exactly one receiver, the one loadSpotAds registered.
		assertEquals(receivers - 1, shadowOf(game.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void bannerFollowsOnlineSwitch() {
		System.setProperty("isBannerTurnOn", "true");
		IxraLor game = Robolectric.buildActivity(IxraLor.class).setup().get();
		// Before the tasks run only the game view is there, so the banner is added asynchronously.
		assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
		assertTrue(hasBanner(game));
		System.setProperty("isBannerTurnOn", "false");
		assertFalse(hasBanner(Robolectric.buildActivity(IxraLor.class).setup().get()));
	}

	@Test
	public void channelAndCountry() {
		IxraLor game = Robolectric.buildActivity(IxraLor.class).setup().get();
		assertEquals("ixralor", IxraLor.pastChannel());
		assertEquals("US", IxraLor.getSystemLanguage());
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
		// Setting the SIM country to cn turns the answer into CN.
		assertEquals("CN", IxraLor.getSystemLanguage());
	}

	@Test
	public void interstitialEveryPercentGamesWhenTurnedOn() {
		Robolectric.buildActivity(IxraLor.class).setup();
		System.clearProperty("isTurnOn");
		System.setProperty("percent", "2");
		IxraLor.showFinishedAdvertise();
		IxraLor.showFinishedAdvertise();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		System.setProperty("isTurnOn", "true");
		// Reset so counting starts at zero, whatever the two calls above did.
		IxraLor.nPlayCnt = 0;
		IxraLor.showFinishedAdvertise();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// With percent 2, the second finished game shows the ad and the third does not.
		IxraLor.showFinishedAdvertise();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		IxraLor.showFinishedAdvertise();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// System properties outlive the test, so the switch is cleared for the tests that follow.
		System.clearProperty("isTurnOn");
	}
}
