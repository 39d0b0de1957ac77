/*
 * Login outcome, reported without any data in either case.
 */
package rentebex.listeners;

public interface LoginDataListener {
    void onLogin();
    void onError();
}
