/*
 * Robolectric tests of UpdateManager against a local HTTP update server that offers a copy of
 * target/ixralor.apk as version 2. Building a manager and settling is enough to run a version
 * check. settle() drains the paused task executor and the main looper, and click() presses a
 * button of the latest alert dialog. result keeps the listener's last Boolean, and null means it
 * was never called.
 */
package qualeren.sharep.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.net.*;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.*;

import net.qualeren.sdk.SdkUtils;
import net.qualeren.server.UpdateServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * Read relative to the working directory, so the apk must be built before the tests run.
	 */
	static final Path APK = Paths.get("target/ixralor.apk");
	final PausedExecutorService executor = new PausedExecutorService();
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	Path served;
	HttpServer server;
	Boolean result;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// The server serves a copy, so tests can corrupt it without touching the real apk.
		served = Files.createTempFile("addon", ".apk");
		Files.write(served, Files.readAllBytes(APK));
		server = UpdateServer.start(0, served, 2);
		wifi(true);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	void wifi(boolean on) {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	UpdateManager manager(boolean quiet, boolean installed) throws Exception {
		UpdateManager manager = new UpdateManager(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/", "update/", "addon", quiet);
		if (installed) {
			// Puts a valid apk where the manager keeps its add-on before the check runs.
			Files.write(Paths.get(manager.getFilePath("apk")), Files.readAllBytes(APK));
		}
		manager.setListener(r -> result = r);
		settle();
		return manager;
	}

	void settle() {
		// Loops because finished background work can post main-thread steps that start further
		// tasks, such as a check leading to a download; it stops when runAll finds nothing left to
		// run.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void checkOffersUpdateThenUpToDateAfterVerifiedDownload() throws Exception {
		UpdateManager manager = manager(false, true);
		assertEquals("更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("更新成功!重启应用生效!", ShadowToast.getTextOfLatestToast());
		// After a confirmed non-quiet update the listener reports false.
		assertEquals(Boolean.FALSE, result);
		JSONObject saved = SdkUtils.readJson(manager.getFilePath("json"));
		assertEquals(2, saved.getInt("versionCode"));
		assertTrue(FileVerifier.verify(saved.getString("md5"), new File(manager.getFilePath("apk"))));
		ShadowAlertDialog.reset();
		result = null;
		// The next check, made after versionCode 2 was saved, must offer nothing and must not call
		// the listener.
		manager(false, false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(result);
	}

	@Test
	public void quietFetchNeedsWifiAcceptsOnlyValidApkAndQuietCheckDownloads() throws Exception {
		wifi(false);
		File apk = new File(manager(true, false).getFilePath("apk"));
		assertFalse(apk.exists());
		wifi(true);
		// Served bytes that are not a valid APK leave no file and no listener call.
		Files.write(served, new byte[] {1, 2, 3});
		manager(true, false);
		assertFalse(apk.exists());
		assertNull(result);
		Files.write(served, Files.readAllBytes(APK));
		manager(true, false);
		assertTrue(apk.exists());
		assertEquals(Boolean.TRUE, result);
		// Checking again after that download reports false.
		manager(true, false);
		assertEquals(Boolean.FALSE, result);
	}

	@Test
	public void dialogLaterDownloadsNothingAndUpdateDownloads() throws Exception {
		UpdateManager manager = manager(false, false);
		click(AlertDialog.BUTTON_NEGATIVE);
		settle();
		assertFalse(new File(manager.getFilePath("apk")).exists());
		manager.checkUpdate();
		click(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals(Boolean.TRUE, result);
	}

	@Test
	public void failedDownloadsToastAndDeleteTheFile() throws Exception {
		String apk = manager(false, true).getFilePath("apk");
		// The check already served the good apk's MD5; the download now gets three other bytes.
		Files.write(served, new byte[] {1, 2, 3});
		click(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("更新文件出错", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(apk).exists());

		manager(false, true);
		click(AlertDialog.BUTTON_POSITIVE);
		// The latest dialog is now the progress dialog, whose negative button cancels the queued
		// download.
		click(AlertDialog.BUTTON_NEGATIVE);
		settle();
		assertEquals("用户取消下载", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(apk).exists());

		manager(false, true);
		// With the server gone, the download cannot connect.
		server.stop(0);
		click(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("更新出错请检查网网络", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(apk).exists());
		// None of the three failures calls the listener.
		assertNull(result);
	}
}
