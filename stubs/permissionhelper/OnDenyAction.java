// Stand-in for permissionhelper's OnDenyAction (com.firetrap.permissionhelper), which no registry serves:
// called when a requested permission is denied, saying whether a rationale should be shown.
package com.firetrap.permissionhelper.action;

public interface OnDenyAction {
    void call(int requestCode, boolean shouldShowRationale);
}
