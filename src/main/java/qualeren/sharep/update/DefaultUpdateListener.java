/*
 * Click handler that asks the given manager to start its download, whichever button was pressed.
 */
package qualeren.sharep.update;

import android.content.DialogInterface;

class DefaultUpdateListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	DefaultUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.startDownload();
	}
}
