/*
 * Receives a feed ad's view once loaded; FAd passes null on failure.
 */
package rentebex.listeners;

import android.view.View;

public interface FlowAdListener {
    void onViewCreated(View view);
}
