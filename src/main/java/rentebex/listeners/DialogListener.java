/*
 * Dialog callbacks: onSure receives the dialog that fired it, onChannel receives nothing.
 */
package rentebex.listeners;

import rentebex.activitys.AlertDialog;

public interface DialogListener {
    void onSure(AlertDialog pDialog);
    void onChannel();
}
