/*
 * Reports that ad setup finished, or failed with a code and message.
 */
package rentebex.listeners;

public interface AdInitListener {
    void onSuccess();
    void onError(int code, String message);
}
