/*
 * Generic outcome callback: success, or failure with a code and message.
 */
package rentebex.listeners;

public interface CommonCallListener {
    void onSuccess();
    void onError(int code, String message);
}
