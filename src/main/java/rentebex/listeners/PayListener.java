/*
 * Payment results per id for query and pay, plus errors with a code.
 */
package rentebex.listeners;

public interface PayListener {
    void onPostQuery(Boolean isSuccess, int id);
    void onPostPay(Boolean isSuccess, int id);
    void onPostError(int code, String msg);
}
