/*
 * Starts the system package installer for an APK named in the launch intent and reports the
 * outcome as a broadcast tagged with the package name. Each intent, whether it comes from onCreate
 * or onNewIntent, either starts the installer for a result or ends the activity. onActivityResult
 * turns the installer's result code into a success or failure broadcast and then finishes.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.widget.QToast;
import com.norlelor.video.lib.share.helper.BroadcastHelper;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;
import java.util.List;

public class EmptyActivity extends QBaseActivity {
    private static final String TAG = "EmptyActivity";

    /**
     * Matched in onActivityResult, so results of other requests neither broadcast nor finish the
     * activity.
     */
    private static final int REQUEST_CODE_INSTALL_APP = 177;

    private String mPackageName;
    private String mPathApkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Fetch and handle intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            String pkg = intent.getStringExtra(ShareAppConstants.EXTRA_ARGS_INTENT_PACKAGE);
            String path = intent.getStringExtra(ShareAppConstants.EXTRA_ARGS_INTENT_DATA);

            // An intent without a package name ends the activity without any broadcast. When
            // installApp returns false it has already sent the failure broadcast, so only finish
            // is left here.
            if (!TextUtils.isEmpty(pkg)) {
                mPackageName = pkg;
                mPathApkFile = path;

                if (installApp(path)) {
                    return;
                }
            }
        }

        finish();
    }


    //Attempts to install application, returns true if the installer was started
    private boolean installApp(String apkFile) {
        // Returns false when the path is empty, the file is missing or the launch throws, and
        // sends the failure broadcast in each of those cases.
        boolean status = false;

        if (TextUtils.isEmpty(apkFile)) {
            BroadcastHelper.sendAppInstallFailedBroadcast(this, mPackageName);
        } else {
            File file = new File(apkFile);
            if (!file.exists()) {
                BroadcastHelper.sendAppInstallFailedBroadcast(this, mPackageName);
            } else {
                try {
                    SharedAppUtils.ensureWritePermission(file);

                    Uri apkUri = Uri.fromFile(file);

                    Intent intentInstallApp = new Intent();
                    intentInstallApp.setAction(Intent.ACTION_VIEW);
                    intentInstallApp.setDataAndType(apkUri, ShareAppConstants.MIME_TYPE_APK);
                    intentInstallApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    //Grant access to the apk to every activity that can handle the install intent
                    int count = 0;
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intentInstallApp, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo info : resInfoList) {
                        String pkg = info.activityInfo.packageName;
                        // Each resolved package gets both read and write access, beyond the read
                        // flag already set on the intent.
                        grantUriPermission(pkg, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        count++;
                    }

                    // With no handler a toast is shown, but the launch below still runs. If it
                    // throws, the catch sends the failure broadcast and false is returned.
                    if (count == 0) {
                        //No activity handles this intent.
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "Activity for ACTION_VIEW, installing by ACTION_INSTALL_PACKAGE.");
                        }

                        QToast.makeText(this, ResourceUtil.getStr(R.string.tip_apk_installer_not_found), 3000).show();
                    } else if (count > 1) {
                        //弹出安装对话框
                        intentInstallApp = Intent.createChooser(intentInstallApp, getString(R.string.title_chooser_install_application));
                    }

                    startActivityForResult(intentInstallApp, REQUEST_CODE_INSTALL_APP);
                    status = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    BroadcastHelper.sendAppInstallFailedBroadcast(this, mPackageName);
                }
            }
        }

        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_INSTALL_APP) {
            // Any result other than RESULT_OK counts as failure, including RESULT_CANCELED when
            // the user backs out.
            if (resultCode == RESULT_OK) {
                //安装成功
                BroadcastHelper.sendAppInstallSuccessBroadcast(this, mPackageName);
            } else {
                BroadcastHelper.sendAppInstallFailedBroadcast(this, mPackageName);
            }

            finish();
        }
    }
}
