/*
 * Downloads a URL into a file off the main thread, shows progress in an optional ProgressListener
 * dialog and reports one result code to the DownloadListener. onPreExecute shows the dialog and
 * doInBackground publishes percentages. Normal completion and cancellation both end in
 * onPostExecute, which dismisses the dialog.
 */
package qualeren.sharep.update;

import android.os.AsyncTask;

import java.io.*;
import java.net.*;

class DownloadTask extends AsyncTask<String, Integer, Integer> {

	interface DownloadListener {
		void onDownloadResult(int resultCode);
	}

	final DownloadListener listener;
	final ProgressListener progress;
	final boolean overwrite;

	DownloadTask(DownloadListener listener, ProgressListener progress, boolean overwrite) {
		this.listener = listener;
		this.progress = progress;
		this.overwrite = overwrite;
	}

	@Override
	protected void onPreExecute() {
		if (progress != null) {
			progress.onStart(this);
		}
	}

	/** params: the URL, then the file; 1 done, -1 cancelled, -2 failed. */
	@Override
	protected Integer doInBackground(String... params) {
		// With overwrite false the file is opened for appending, so any bytes already in it stay
		// in front of the new ones.
		try (OutputStream out = new FileOutputStream(params[1], !overwrite)) {
			URLConnection connection = new URL(params[0]).openConnection();
			int total = connection.getContentLength(), done = 0;
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; !isCancelled() && (n = in.read(buffer)) != -1; done += n) {
					out.write(buffer, 0, n);
					// Percent of bytes so far: 8192 of 20000 gives 40, and an unknown length of -1
					// gives 0.
					publishProgress(total > 0 ? 100 * (done + n) / total : 0);
				}
			}
			return 1;
		} catch (IOException e) {
			return -2;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (progress != null) {
			progress.dialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (progress != null) {
			progress.dialog.dismiss();
		}
		listener.onDownloadResult(result);
	}

	@Override
	protected void onCancelled() {
		onPostExecute(-1);
	}
}
