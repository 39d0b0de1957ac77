/*
 * One feed ad: load reports its view to the listener, and getView returns it afterwards.
 */
package rentebex.modules;

import android.view.View;

import rentebex.listeners.FlowAdListener;

/**
 * 一条信息流广告
 */
public interface FlowDataAd {
    void load(FlowAdListener listener);

    View getView();
}
