/*
 * Handles a cast button tap for a BaseActivity. If a second display is present, it opens the media
 * route dialog; otherwise it opens the system cast settings. Any exception, such as no activity
 * for that settings action, shows a not-supported toast.
 */
package vn.galnodex.stv.activity;

import android.content.Intent;
import android.view.View;

import vn.galnodex.stv.R;

class CastButtonClickListener implements View.OnClickListener {

    final BaseActivity activity;

    CastButtonClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        try {
            if (activity.isCastConnected()) {
                activity.disconnectCast();
            } else {
                activity.startActivity(new Intent(android.provider.Settings.ACTION_CAST_SETTINGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(R.string.msg_cast_device_not_support);
        }
    }
}
