/*
 * Application-level setup step that reports its outcome through a CommonCallListener.
 */
package rentebex.modules;

import rentebex.listeners.CommonCallListener;

public abstract class ApplicationInit {
    public abstract void onInit(CommonCallListener listener);
}
