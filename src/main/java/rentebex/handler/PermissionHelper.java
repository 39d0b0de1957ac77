/*
 * Collects the dangerous permissions that the app's manifest requests and drives a runtime request
 * for them on one activity. The host calls applyPermissions, then forwards its
 * onRequestPermissionsResult and onActivityResult calls here. onAfterApplyAllPermission runs when
 * every collected permission is granted, or when the user comes back from the app settings page
 * after a refusal. The listener must be set before either callback arrives.
 */
package rentebex.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

import rentebex.utils.ZLog;

/**
 * 申请AndroidManifest中声明的危险权限
 */
public class PermissionHelper {

    /**
     * These codes let the forwarded callbacks tell the permission prompt apart from the settings
     * screen.
     */
    private static final int REQUEST_PERMISSION_CODE = 1001;
    private static final int REQUEST_SETTINGS_CODE = 1002;

    private Activity mActivity;
    private OnApplyPermissionListener mOnApplyPermissionListener;
    private ArrayList<String> mPermissions = new ArrayList<String>();

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public PermissionHelper(Activity activity) {
        mActivity = activity;
        PackageManager pm = activity.getPackageManager();
        try {
            // requestedPermissions is null when the manifest requests none. The loop then throws,
            // the outer catch prints the error and the list stays empty, so
            // isAllRequestedPermissionGranted returns true.
            String[] requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested) {
                try {
                    // getProtection needs API 28. Only dangerous permissions need a runtime grant,
                    // so normal ones are skipped.
                    if (pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                        mPermissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    ZLog.warring("未知权限：" + permission);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        mOnApplyPermissionListener = listener;
    }

    public boolean isAllRequestedPermissionGranted() {
        for (String permission : mPermissions) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void applyPermissions() {
        mActivity.requestPermissions(mPermissions.toArray(new String[0]), REQUEST_PERMISSION_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION_CODE) {
            return;
        }
        // The grant arrays are not read; every collected permission is checked again, so a
        // permission granted earlier still counts.
        if (isAllRequestedPermissionGranted()) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        } else {
            // 有权限被拒绝：打开应用设置页，返回后继续启动
            ZLog.warring("基本权限未全部授予，请在设置中开启");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivityForResult(intent, REQUEST_SETTINGS_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS_CODE) {
            // Any return from settings continues the start, whether or not the user granted
            // anything there, because resultCode is not checked.
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }
}
