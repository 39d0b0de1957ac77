/*
 * Single callback for a closing screen; EditActivity calls it from finish.
 */
package rentebex.listeners;

public interface CommonCloseListener {
    void onClose();
}
