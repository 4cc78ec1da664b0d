/*
 * Static file helpers that turn failures into plain answers: they check whether a file or an asset
 * exists, read a UTF-8 file as JSON, write text as UTF-8 and ask the package manager whether a
 * path parses as an APK.
 */
package net.qualeren.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.*;

public class SdkUtils {

	public static boolean fileExists(String path) {
		return new File(path).isFile();
	}

	public static boolean assetExists(AssetManager assets, String path) {
		// Opening the asset is the test itself, and the stream is closed at once; any IOException
		// counts as absent.
		try (InputStream in = assets.open(path)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static JSONObject readJson(String path) {
		try {
			return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	public static void writeFile(String text, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isValidApk(Context context, String path) {
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}
}
