/*
 * Click handler that only dismisses the dialog; the manager argument is not kept.
 */
package qualeren.sharep.update;

import android.content.DialogInterface;

class DefaultLaterListener implements DialogInterface.OnClickListener {

	DefaultLaterListener(UpdateManager manager) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
