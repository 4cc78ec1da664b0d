/*
 * Holds device facts taken from Build and the add-on's version code, which init reads from a JSON
 * file in the app's files directory.
 */
package qualeren.sharep.update;

import android.content.Context;
import android.os.Build;

import net.qualeren.sdk.SdkUtils;

import org.json.JSONObject;

final class AppConfig {

	static final String DEFAULT_APP_ID = "addon";
	static final String OS_VERSION = Build.VERSION.RELEASE;
	static final String DEVICE = Build.MODEL;
	static final String OEM = Build.MANUFACTURER;
	static String APP_VERSION = "0";

	static void init(Context ctx, String fileDir, String fileName) {
		String jsonFilePath = StorageHelper.resolvePath(ctx, fileDir + fileName + ".json");
		JSONObject config = SdkUtils.readJson(jsonFilePath);
		if (config == null) {
			SdkUtils.writeFile("{\"versionCode\":0}", jsonFilePath);
		}
		// A missing or unparseable file is replaced by one with versionCode 0 and gives "0";
		// optInt also gives "0" when the key is absent.
		APP_VERSION = config == null ? "0" : String.valueOf(config.optInt("versionCode"));
	}
}
