/*
 * Payment module: set up with a PayListener, then pay by id.
 */
package rentebex.modules;

import rentebex.listeners.PayListener;

public abstract class BasePay {
    public abstract void onInit(PayListener listener);

    public abstract void pay(int id);
}
