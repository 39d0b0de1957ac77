/*
 * Pluggable module set up with a CommonCallListener for its outcome.
 */
package rentebex.modules;

import rentebex.listeners.CommonCallListener;

public abstract class Plugin {
    public abstract void onInit(CommonCallListener listener);
}
