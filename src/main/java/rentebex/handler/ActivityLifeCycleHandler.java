/*
 * Fans each activity lifecycle callback out to every registered ActivityLifeCycle, so the host
 * activity forwards one call to the shared instance and reaches all listeners in the order they
 * were added. Listeners are kept for the handler's lifetime, with no removal.
 */
package rentebex.handler;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifeCycleHandler implements rentebex.interfaces.ActivityLifeCycle {

    /**
     * Registration order is the dispatch order for every callback below.
     */
    private List<rentebex.interfaces.ActivityLifeCycle> _list = new ArrayList<rentebex.interfaces.ActivityLifeCycle>();
    private static ActivityLifeCycleHandler _handler;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static ActivityLifeCycleHandler getInstance() {
        if (_handler == null) {
            _handler = new ActivityLifeCycleHandler();
        }
        return _handler;
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice for each event.
     */
    public void addActivityLifeCycle(rentebex.interfaces.ActivityLifeCycle cl) {
        _list.add(cl);
    }

    public void onResume() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onResume();
        }
    }

    public void onPause() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onPause();
        }
    }

    public void onDestroy() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onNewIntent(intent);
        }
    }

    /**
     * The codes and Intent go unchanged to every listener, so each listener must filter on
     * requestCode itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onStart();
        }
    }

    @Override
    public void onStop() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onStop();
        }
    }

    @Override
    public void onRestart() {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onRestart();
        }
    }

    /**
     * Every listener sees every permission result, including results for requests it did not make.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (rentebex.interfaces.ActivityLifeCycle cl : _list) {
            cl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
