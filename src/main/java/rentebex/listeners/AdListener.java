/*
 * Callbacks for one ad's show, error, data request, close and click events.
 */
package rentebex.listeners;

public interface AdListener {
    void onShow();
    void onError(int code, String message);
    void onDataResuest();
    void onClose();
    void onClick();
}
