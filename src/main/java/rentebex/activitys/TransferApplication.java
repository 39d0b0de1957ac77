package rentebex.activitys;

import android.app.Application;

/**
 * 游戏Application的基类
 */
public class TransferApplication extends Application {
}
