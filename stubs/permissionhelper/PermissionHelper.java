// Stand-in for permissionhelper's PermissionHelper (com.firetrap.permissionhelper), which no registry serves:
// asks an activity for runtime permissions and calls the grant or deny action with the answer.
package com.firetrap.permissionhelper.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;

public final class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionBuilder build(String... permissions) {
        return new PermissionBuilder(activity, permissions);
    }

    public static final class PermissionBuilder {
        private final Activity activity;
        private final String[] permissions;
        private OnGrantAction grantAction;
        private OnDenyAction denyAction;
        private int requestCode;

        PermissionBuilder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionBuilder onPermissionsGranted(OnGrantAction action) {
            grantAction = action;
            return this;
        }

        public PermissionBuilder onPermissionsDenied(OnDenyAction action) {
            denyAction = action;
            return this;
        }

        /** Calls the grant action at once when everything is already granted, else asks the user. */
        public PermissionBuilder request(int requestCode) {
            this.requestCode = requestCode;
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                if (grantAction != null) grantAction.call(requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
            return this;
        }

        /** Hands the user's answer for this request to the grant or deny action. */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) return;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (denyAction != null) {
                        denyAction.call(requestCode, ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
                    }
                    return;
                }
            }
            if (grantResults.length > 0 && grantAction != null) grantAction.call(requestCode);
        }

        /** Explains why the permissions are needed; OK asks again. */
        public void showRational(int titleRes, int messageRes, int themeRes) {
            new AlertDialog.Builder(activity, themeRes)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
