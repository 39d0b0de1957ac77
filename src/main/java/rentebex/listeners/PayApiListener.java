/*
 * Payment API result: a code and message, either as a callback or an error.
 */
package rentebex.listeners;

public interface PayApiListener {
    void onCallBack(int code, String msg);
    void onError(int code, String msg);
}
