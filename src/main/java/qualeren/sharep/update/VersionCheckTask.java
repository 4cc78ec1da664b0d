/*
 * Fetches the JSON at the first URL in the background into an UpdateInfo, with code required and
 * items optional. It passes the info to the listener on the main thread even after a failure.
 */
package qualeren.sharep.update;

import android.os.AsyncTask;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.json.*;

class VersionCheckTask extends AsyncTask<String, Void, UpdateInfo> {

	interface VersionCheckListener {
		void onInfo(UpdateInfo info);
	}

	private final VersionCheckListener listener;

	VersionCheckTask(UpdateManager manager, VersionCheckListener listener) {
		this.listener = listener;
	}

	@Override
	protected UpdateInfo doInBackground(String... urls) {
		UpdateInfo info = new UpdateInfo();
		try (InputStream in = new URL(urls[0]).openStream()) {
			// The \A delimiter makes the whole body one token, and an empty body throws
			// NoSuchElementException.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			info.code = json.getInt("code");
			info.items = json.optJSONArray("items");
		} catch (IOException | JSONException | NoSuchElementException e) {
			// no answer: code stays -1
		}
		return info;
	}

	@Override
	protected void onPostExecute(UpdateInfo info) {
		listener.onInfo(info);
	}
}
