package qualeren.sharep.update;

import android.content.DialogInterface;

/** The dialog's update button: hands on to its listener, as the later button does. */
class UpdateClickListener extends LaterClickListener {

	UpdateClickListener(UpdateManager manager, DialogInterface.OnClickListener listener) {
		super(manager, listener);
	}
}
