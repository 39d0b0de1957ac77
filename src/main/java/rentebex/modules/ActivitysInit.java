/*
 * Extends ApplicationInit with an empty per-activity hook, and overrides onInit to do nothing with
 * the given listener.
 */
package rentebex.modules;

import android.app.Activity;

import rentebex.listeners.CommonCallListener;

public class ActivitysInit extends ApplicationInit {
    public void onActivitysInit(Activity activity){}

    @Override
    public void onInit(CommonCallListener listener) {
    }
}
