/*
 * Callbacks a video ad uses to report an error, being shown, a channel event and a reward.
 */
package rentebex.listeners;

public interface VideoAdListener{
    void onError(int code, String message);
    void onShow();
    void onChannel();
    void onReward();
}
