// Stand-in for a channel plugin (named in kengpluginv2.config): its one method logs the call.
package channel;

import rentebex.listeners.CommonCallListener;
import rentebex.modules.Plugin;
import rentebex.utils.ZLog;

public class ChannelPlugin extends Plugin {

    @Override
    public void onInit(CommonCallListener listener) {
        listener.onSuccess();
    }

    public void test(String first, String second) {
        ZLog.log("插件方法test：" + first + "," + second);
    }
}
