/*
 * Notch query: call init with a context, then read whether a notch exists and the edge sizes.
 */
package rentebex.notch;

import android.content.Context;

public interface NotchClient {
    void init(Context context);

    boolean isNotch();

    int getLeftWidth();

    int getRightWidth();

    int getTopHeight();

    int getBottomHeight();
}
