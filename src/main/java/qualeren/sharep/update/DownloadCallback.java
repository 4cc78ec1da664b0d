package qualeren.sharep.update;

import java.io.File;

class DownloadCallback implements DownloadTask.DownloadListener {

	final UpdateManager manager;

	DownloadCallback(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownloadResult(int resultCode) {
		String filePath = manager.getFilePath("apk");
		File nFile = new File(filePath);
		if (nFile.exists()) {
			switch (resultCode) {
			case -2:
				manager.showToast("更新出错请检查网网络");
				nFile.delete();
				break;
			case -1:
				manager.showToast("用户取消下载");
				nFile.delete();
				break;
			case 1:
				if (manager.applyUpdate()) {
					manager.showToast("更新成功!重启应用生效!");
				} else {
					manager.showToast("更新文件出错");
					nFile.delete();
				}
				break;
			}
		}
		manager.updateInfo = null;
	}

}
