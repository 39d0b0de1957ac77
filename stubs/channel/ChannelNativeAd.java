// Stand-in for the channel's native ad SDK (named by NATIVEAD_CLASSID): no ad server is reached;
// it loads at init and shows a blank big banner over the game until it is closed.
package channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import rentebex.listeners.AdListener;
import rentebex.modules.NativeGameAd;
import rentebex.utils.Utils;

public class ChannelNativeAd extends NativeGameAd {

    private AdListener mListener;
    private boolean loaded;
    private View mView;

    @Override
    public void onInit(AdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                mListener.onDataResuest();
            }
        });
    }

    @Override
    public void onShow() {
        if (!loaded || mView != null) {
            return;
        }
        mView = new FrameLayout(Utils.getContext());
        ((Activity) Utils.getContext()).addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        mListener.onShow();
    }

    @Override
    public void onClose() {
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
            mListener.onClose();
        }
    }

    @Override
    public Boolean isLoaded() {
        return loaded;
    }
}
