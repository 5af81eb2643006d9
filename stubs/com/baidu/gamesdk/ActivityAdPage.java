// Stand-in for the Baidu game SDK's ad page: no ads are shown.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    public ActivityAdPage(Activity activity, Listener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
