package qualeren.sharep.update;

class VersionCheckCallback implements VersionCheckTask.VersionCheckListener {

	final UpdateManager manager;

	VersionCheckCallback(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onInfo(UpdateInfo info) {
		switch (info.code) {
		case 0:
			this.manager.updateInfo = info;
			if (this.manager.quiet) {
				this.manager.startDownload();
			}else{
				this.manager.showUpdateDialog(manager.getContext(), info.items);
			}
			break;
		}
	}
}
