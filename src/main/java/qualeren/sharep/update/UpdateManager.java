package qualeren.sharep.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.qualeren.sdk.SdkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

    Context context;
    private String fileDir;
    private String fileName;
    private String baseUrl;
    private String appId;
    Boolean quiet = false;
    private AlertDialog dialog;
    UpdateInfo updateInfo;
    private UpdateListener listener;
    private static final String TAG = UpdateManager.class.getName();
    private Boolean localInstall = false;

    public Context getContext() {
        return this.context;
    }

    public interface UpdateListener {
        void onResult(boolean result);
    }

    public UpdateManager(Context ctx, String baseUrl, String fileDir, String fileName, boolean isQuiet) {
        this.context = ctx;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.baseUrl = baseUrl;
        this.quiet = isQuiet;
        this.appId = "";
        AppConfig.init(ctx, fileDir, fileName);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
        checkUpdate();
    }

    public void checkUpdate() {
        if (SdkUtils.fileExists(getFilePath("apk")) || SdkUtils.assetExists(this.context.getAssets(), "shareplus/addon.apk")) {
            VersionCheckTask task = new VersionCheckTask(this, new VersionCheckCallback(this));
            try {
                task.execute(buildUrl("json"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // no downloaded or bundled add-on yet
            if (quiet) {
                this.startDownload();
            } else {//popup
                this.showUpdateDialog(context, null);
            }
            this.localInstall = true;
        }
    }

    void showToast(String message) {
        if (!quiet) {
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveVersionInfo(int version, String md5) {
        String jsonFilePath = getFilePath("json");
        JSONObject config = SdkUtils.readJson(jsonFilePath);
        if (config != null) {
            try {
                config.put("versionCode", version);
                config.put("md5", md5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkUtils.writeFile(config.toString(), jsonFilePath);
        }
    }

    private boolean isFileValid(String filePath) {
        try {
            String md5 = updateInfo.items.getJSONObject(0).getString("md5");
            File nFile = new File(filePath);
            if (FileVerifier.verify(md5, nFile)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    final boolean applyUpdate() {
        String filePath = getFilePath("apk");
        if (localInstall) {
            if (SdkUtils.isValidApk(context, filePath)) {
                if (listener != null) {
                    listener.onResult(localInstall);
                }
                return true;
            } else {
                return false;
            }
        }
        if (this.isFileValid(filePath)) {
            try {
                saveVersionInfo(updateInfo.items.getJSONObject(0).getInt("version"), updateInfo.items.getJSONObject(0).getString("md5"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onResult(localInstall);
            }
            return true;
        }
        return false;
    }

    final void startDownload() {
        if (!NetworkChecker.isWifiConnected(this.context)) {
            Log.d(TAG, "wifi not connected");
            return;
        }
        ProgressListener listener = quiet ? null : new ProgressListener(this.context);
        DownloadTask task = new DownloadTask(new DownloadCallback(this), listener, true);
        Log.d(TAG, "before execute download task");
        try {
            String filePath = getFilePath("apk");
            if (!SdkUtils.fileExists(filePath)) {
                new File(filePath).getParentFile().mkdirs();
                File nFile = new File(filePath);
                nFile.setWritable(true);
                nFile.setReadable(true);
            }
            task.execute(buildUrl("apk"), filePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    void showUpdateDialog(Context ctx, JSONArray updateInfo) {
        showUpdateDialog(ctx, updateInfo, new DefaultLaterListener(this), new DefaultUpdateListener(this));

    }

    private void showUpdateDialog(Context ctx, JSONArray updateInfo, DialogInterface.OnClickListener laOnClickListener, DialogInterface.OnClickListener upOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("更新");
        builder.setMessage("发现新版本！更新后请重启应用!");
        builder.setNegativeButton("下次再说", new LaterClickListener(this, laOnClickListener));
        builder.setPositiveButton("立即更新", new UpdateClickListener(this, upOnClickListener));
        dialog = builder.create();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    private String buildUrl(String format) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(this.baseUrl).append("api/2/apps/").append(this.appId.equals("") ? AppConfig.DEFAULT_APP_ID : this.appId).append("?format=" + format);
        String udid = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (udid != null)
            builder.append("&udid=" + URLEncoder.encode(udid, "UTF-8"));
        builder.append("&os=Android");
        builder.append("&os_version=" + URLEncoder.encode(AppConfig.OS_VERSION, "UTF-8"));
        builder.append("&device=" + URLEncoder.encode(AppConfig.DEVICE, "UTF-8"));
        builder.append("&oem=" + URLEncoder.encode(AppConfig.OEM, "UTF-8"));
        builder.append("&app_version=" + URLEncoder.encode(AppConfig.APP_VERSION, "UTF-8"));

        return builder.toString();
    }

    final String getFilePath(String extension) {
        return StorageHelper.resolvePath(this.context, this.fileDir + this.fileName + "." + extension);
    }

}
