/*
 * Wraps a horizontal progress dialog that the back key can't close; onStart adds a negative button
 * that cancels the given task, then shows the dialog. DownloadTask sets its progress and dismisses
 * it.
 */
package qualeren.sharep.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

class ProgressListener {

	final ProgressDialog dialog;

	ProgressListener(Context ctx) {
		dialog = new ProgressDialog(ctx);
		dialog.setTitle("正在下载更新");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCancelable(false);
	}

	void onStart(AsyncTask<?, ?, ?> task) {
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> task.cancel(true));
		dialog.show();
	}
}
