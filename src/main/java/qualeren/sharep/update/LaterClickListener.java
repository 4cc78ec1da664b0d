/*
 * Forwards each click unchanged to the wrapped listener; the manager argument is not kept, and
 * UpdateClickListener reuses this behaviour.
 */
package qualeren.sharep.update;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

	final DialogInterface.OnClickListener listener;

	LaterClickListener(UpdateManager manager, DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onClick(dialog, which);
	}
}
