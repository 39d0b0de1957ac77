/*
 * Video ad: BaseAd's load and show, set up with a VideoAdListener.
 */
package rentebex.modules;

import rentebex.listeners.VideoAdListener;

public abstract class VideoAd extends BaseAd {
    public abstract void onInit(VideoAdListener listener);
}
