/*
 * Builds a debug panel dialog whose buttons each exercise one SDK feature: payment, ads, dialogs,
 * app checks, APK download, server time, exchange codes and more. builder(id) lets the parent
 * class build the layout, then attaches one shared click listener to every button. That listener
 * reads the clicked view's id and runs the matching action. Ad buttons ask for an ad tag, map it
 * to a class name through the ad config, and hand it to showZAd, which shows, reloads or reports
 * the ad. A static test-payment flag toggled here is exposed through getIsTestPay, and two helpers
 * resize or read the panel's scroll area.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.DebugHandler;
import rentebex.handler.DialogHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.DialogListener;
import rentebex.listeners.ExchangeListener;
import rentebex.listeners.PostListener;
import rentebex.modules.BannerAd;
import rentebex.modules.BaseAd;
import rentebex.modules.ZAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * The debug panel dialog. Every button in it shares the single listener field, so adding a button
 * means both registering it in builder and adding a branch for its id in that listener.
 */
public class DebugAlertDialog extends AlertDialog {


    //测试支付标记
    private static Boolean isTestPlay = false;
    /**
     * Tracks which floating view is visible for the change_float toggle: 1 means floatview1 is
     * shown, 2 means floatview2. It is per instance, unlike the static test-pay flag.
     */
    private int changeTag = 1; // 1-2
    /**
     * Only passes the context to the parent; the dialog's views are not looked up until builder is
     * called.
     */
    public DebugAlertDialog(Context context) {
        // Nothing else is set up here, so setScrollViewHeight and getScrollViewHeight depend on
        // builder having run first.
        super(context);
    }
    /**
     * Builder
     */
    public AlertDialog builder(int id) {
        // 获取Dialog布局
        super.builder(id);

        // 定义Dialog布局和参数
        Button bt = (Button) currentView.findViewById(R.id.comment_log);
        // The lookups run after super.builder(id) and read currentView. Every id looked up below
        // must exist in that layout, because findViewById returns null for a missing id and this
        // call would then throw.
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.comment_btn);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.pay_btn);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.pay_btntest);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.ext_call);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.change_float);
        bt.setOnClickListener(listener);
        //initad
        bt = (Button) currentView.findViewById(R.id.initad);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.showinter);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.shoevideo);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.shoebanner);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.closebanner);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.shownative);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.closenative);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.moregame_btu);
        bt.setOnClickListener(listener);
        //webview
        bt = (Button) currentView.findViewById(R.id.webview);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.tosi);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.gg);
        bt.setOnClickListener(listener);
        //payorder
        bt = (Button) currentView.findViewById(R.id.payorder);
        bt.setOnClickListener(listener);
        //shenhe
        bt = (Button) currentView.findViewById(R.id.shenhe);
        bt.setOnClickListener(listener);
        //servertime
        bt = (Button) currentView.findViewById(R.id.servertime);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.showexchangecode);
        bt.setOnClickListener(listener);
        //single show
        bt = (Button) currentView.findViewById(R.id.showalertdialog01);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.showalertdialog02);
        bt.setOnClickListener(listener);
        //cheakupdate
        bt = (Button) currentView.findViewById(R.id.cheakupdate);
        bt.setOnClickListener(listener);
        //设置用户昵称
        bt = (Button) currentView.findViewById(R.id.setNickName);
        bt.setOnClickListener(listener);
        //查看广告位
        bt = (Button) currentView.findViewById(R.id.cheakAdPos);
        bt.setOnClickListener(listener);
        bt = (Button) currentView.findViewById(R.id.cheakLiuHai);
        bt.setOnClickListener(listener);
        //推荐墙
        bt = (Button) currentView.findViewById(R.id.tjq);
        bt.setOnClickListener(listener);
        //应用商店
        bt = (Button) currentView.findViewById(R.id.appStoreDownload);
        bt.setOnClickListener(listener);
        //判断是否测试手机
        bt = (Button) currentView.findViewById(R.id.cheakPhoneDebug);
        bt.setOnClickListener(listener);
        //计费列表
        bt = (Button) currentView.findViewById(R.id.paycodes);
        bt.setOnClickListener(listener);
        //判断应用是否存在
        bt = (Button) currentView.findViewById(R.id.cheakApp);
        bt.setOnClickListener(listener);
        //打开应用
        bt = (Button) currentView.findViewById(R.id.openApp);
        bt.setOnClickListener(listener);
        //广告间隔次数清零
        bt = (Button) currentView.findViewById(R.id.clearAdCount);
        bt.setOnClickListener(listener);
        //立即推荐跑酷
        bt = (Button) currentView.findViewById(R.id.recomRun);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.downloadApk);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.clearApk);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.listviewDialog);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.sdklist);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.adParam);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.sdkVersion);
        bt.setOnClickListener(listener);

        bt = (Button) currentView.findViewById(R.id.pay_moni);
        bt.setOnClickListener(listener);

        // Returns this so a caller can chain setScrollViewHeight or other parent calls onto the
        // built dialog.
        return this;
    }


    //调整ScrollView高度
    public AlertDialog setScrollViewHeight(int height)
    {
        // Reads the scroll container from currentView, so this works only after builder has set up
        // the layout.
        ScrollView sv = (ScrollView)currentView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams lp = sv.getLayoutParams();
        // The height is in pixels. For example, setScrollViewHeight(600) makes the scroll area 600
        // px tall. Calling setLayoutParams again applies the changed params.
        lp.height = height;
        sv.setLayoutParams(lp);

        return this;
    }
    //获取ScrollView高度
    public int getScrollViewHeight()
    {
        ScrollView sv = (ScrollView)currentView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams lp = sv.getLayoutParams();
        // Returns the layout height as set, not the measured size. It can therefore be
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than a pixel count.
        return lp.height;
    }



    /**
     * One listener serves every button and picks the action by view id. Because a view has a
     * single id, at most one branch runs per click.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // ext_call is tested in its own if, ahead of the else-if chain that starts with
            // pay_moni. It calls the plugin's generic call entry with a test name and two
            // arguments.
            if(id == R.id.ext_call)
            {
                KengSDK.getInstance().getPlugin().call("test","测试", "参数2");
            }
            if(id == R.id.pay_moni)
            {
                // Simulates a successful payment without charging. The entered charge-point number
                // goes straight to the pay listener's onPostPay with success true.
                DialogHandler.getInstance().showEditDialog("模拟支付", "输入计费点", "到账", "取消", new DialogListener() {
                    @Override
                    public void onChannel() {

                    }

                    @Override
                    public void onSure(AlertDialog pDialog) {
                        try {
                            // Integer.valueOf throws NumberFormatException on null or non-numeric
                            // text. For example, "12" posts point 12, while "abc" only shows the
                            // toast.
                            KengSDKEvents._getPayListener().onPostPay(true, Integer.valueOf(pDialog.getEditMsg()));
                        } catch (NumberFormatException e) {
                            Utils.showLongToast("计费点需为数字！");
                        }
                    }
                });
            }
            else if(id == R.id.pay_btntest)
            {
                // Flips the shared static flag on each click. The first click turns on test
                // payment with the 0.01 amount, and the second returns to real amounts.
                if(isTestPlay == false) {
                    isTestPlay = true;
                    rentebex.utils.Utils.showLongToast("当前为测试支付：购买金额修改为测试金额0.01");
                }else{
                    isTestPlay = false;
                    rentebex.utils.Utils.showLongToast("当前为真实支付：购买金额为计费点中真实金额");
                }
            }
            else if(id == R.id.change_float)
            {
                // Toggles between the two floating views. With changeTag 1, a click sets it to 2,
                // hides floatview1 and shows floatview2; the next click reverses this.
                if(changeTag <= 1)
                {
                    changeTag = 2;
                    KengSDK.floatview1.setVisibility(View.GONE);
                    KengSDK.floatview2.setVisibility(View.VISIBLE);
                }else{
                    changeTag = 1;
                    KengSDK.floatview1.setVisibility(View.VISIBLE);
                    KengSDK.floatview2.setVisibility(View.GONE);
                }

            }
            else if(id == R.id.sdkVersion)
            {
                DialogHandler.getInstance().showDialog("KengSDK版本",KengSDK.getVersion());
            }else if(id == R.id.comment_log)
            {
                // Shows the lines collected in the logger's logs field as a list dialog.
                DialogHandler.getInstance().showLogList("AiLog",ZLog.logs);
            }
            //广告参数
            else if(id == R.id.adParam)
            {
                DebugHandler.showAdParamList();
            }
            else if(id == R.id.sdklist)
            {
                DebugHandler.showSdkList();
            }
            else if(id == R.id.listviewDialog)
            {
                // Fills a list with 30 copies of the same long line, so the list dialog can be
                // checked for scrolling and text wrapping.
                ArrayList<String> lbdata = new ArrayList<>();
                for(int i = 0; i < 30 ;i++) {
                    lbdata.add("这里是测试列表弹窗能展示多少字数用的，请忽略这个功能，吧啦吧啦--比不比不--叮咚叮咚");
                }
                DialogHandler.getInstance().showDialog("列表弹窗",lbdata);
            }
            else if(id == R.id.clearApk)
            {
                // Deletes the downloaded test APK. A null path means no file was recorded for this
                // URL. Otherwise the result depends on whether the file still exists and whether
                // delete succeeded.
                String apkUrl = "https://github.com/Justson/AgentWeb/raw/master/agentweb.apk";
                String path = Utils.getApkFilePath(apkUrl);
                if(path == null)
                {
                    DialogHandler.getInstance().showDialog("清理APK","未下载过APK！");
                }else{
                    File file = new File(path);
                    if (file.exists()) {
                        DialogHandler.getInstance().showDialog("清理APK",file.delete() ? "APK清理成功！" : "APK清理失败！");
                    }else{
                        DialogHandler.getInstance().showDialog("清理APK","APK已被清理！");
                    }
                }

            }
            else if(id == R.id.downloadApk)
            {
                String apkUrl = "https://github.com/Justson/AgentWeb/raw/master/agentweb.apk";
                // If no APK is stored for this URL yet, the download starts and the dialog only
                // reports it. Otherwise the user is asked whether to install the existing file.
                if(Utils.existApk(apkUrl) == false) {
                    Utils.donwloadApk(apkUrl);
                    DialogHandler.getInstance().showDialog("下载安装包","正在下载APK：" + apkUrl);
                }else{
                    DialogHandler.getInstance().showDialog("安装提醒","APK(" + apkUrl + ")已经下载，是否进行安装？", "安装", "取消", new DialogListener() {
                        @Override
                        public void onChannel() {

                        }

                        @Override
                        public void onSure(AlertDialog pDialog) {
                            String apkUrl = "https://github.com/Justson/AgentWeb/raw/master/agentweb.apk";
                            // The path is looked up again at confirm time rather than captured
                            // earlier, so it reflects the file on disk when the user taps install.
                            String path = Utils.getApkFilePath(apkUrl);
                            Utils.installApk(path);
                        }
                    });

                }
            }
            else if(id == R.id.recomRun)
            {
            }
            //清理广告位次数
            else if(id == R.id.clearAdCount)
            {
                // Resets the ad interval counter for the slot "game_over1" only; other slots keep
                // their counts.
                KengSDK.getInstance().clearAdIntervalCount("game_over1");
                DialogHandler.getInstance().showDialog("广告间隔次数清零","广告位game_over1已清理间隔次数。");
            }
            else if(id == R.id.openApp)
            {
                // The app is opened only after it is confirmed installed; otherwise a dialog says
                // it is missing.
                if(Utils.cheakApp("com.dorletor.pitDadGame"))
                {
                    Utils.openApp("com.dorletor.pitDadGame");
                }else{
                    DialogHandler.getInstance().showDialog("打开应用失败","应用com.dorletor.pitDadGame未安装！");
                }
            }
            else if(id == R.id.cheakApp)
            {
                String info = null;
                if(Utils.cheakApp("com.dorletor.pitDadGame"))
                {
                    info = "应用com.dorletor.pitDadGame已存在";
                }else{
                    info = "应用com.dorletor.pitDadGame不存在";
                }
                DialogHandler.getInstance().showDialog("应用是否存在",info);
            }
            else if(id == R.id.paycodes)
            {
                DebugHandler.showPayCodeList();
            }
            else if(id == R.id.cheakPhoneDebug)
            {
                String info = null;
                // The result text always ends with a note explaining how a device becomes a test
                // device, whichever branch ran.
                if(KengSDK.getInstance().isPhoneDebug())
                {
                    info = "属于测试机器";
                }else{
                    info = "非测试机器";
                }
                info += "\n（当为测试机器时，会有一个测试悬浮球，用于测试SDK相关功能使用；添加android.rentebex.debug.test文件到SD卡可使设备成为测试设备。）";
                DialogHandler.getInstance().showDialog("是否为测试机器",info);
            }
            else if(id == R.id.appStoreDownload)
            {
                KengSDK.getInstance().getAppStore().downloadApp("com.dorletor.pitDadGame",null);
            }
            else if(id == R.id.tjq)
            {
            }
            else if(id == R.id.cheakLiuHai)
            {
                String info = null;
                // A negative answer comes with a note that detection is exact only from Android
                // 9.0 upward, so a false result on older versions may be wrong.
                if(KengSDK.getInstance().isNotch())
                {
                    info = "属于刘海屏";
                }else {
                    info = "不属于刘海屏\n（注意：Android9.0以上可精准获取，以下版本需要根据平台实际情况处理。）";
                }
                DialogHandler.getInstance().showDialog("是否为刘海屏",info);
            }
            else if(id == R.id.cheakAdPos)
            {
                DebugHandler.showAdPointList();
            }
            else if(id == R.id.setNickName)
            {
                // Opens a modal input with 5 passed as its last argument. On confirm, the entered
                // text is only logged and not stored here.
                KengSDK.getInstance().showModelInputView("用户昵称设置", "在这里输入昵称", 5, new DialogListener() {
                    @Override
                    public void onChannel() {

                    }

                    @Override
                    public void onSure(AlertDialog pDialog) {
                        String nickname = pDialog.getEditMsg();
                        ZLog.log("获取当前输入昵称：" + nickname);
                    }
                });
            }
            else if(id == R.id.cheakupdate)
            {
                KengSDK.getInstance().cheakUpdate();
            }
            else if(id == R.id.showalertdialog01)
            {
                // A null listener is passed, so closing this one-button dialog triggers no
                // callback.
                DialogHandler.getInstance().showDialog("单个按钮的兑换窗","测试内容，看看长长的内容；测试内容，看看长长的内容；测试内容，看看长长的内容；","点击关闭",null);

            }
            else if(id == R.id.showalertdialog02)
            {
                DialogHandler.getInstance().showDialog("确认框","确认框内容","确定","关闭",null);
            }
            else if(id == R.id.pay_btn)
            {
                // Starts a real payment for the entered charge point.
                DialogHandler.getInstance().showEditDialog("真实支付","输入计费点","支付","取消",new DialogListener (){
                    @Override
                    public void onSure(AlertDialog pDialog) {
                        try {
                            // The log line parses the input first. Non-numeric text therefore
                            // throws here, before pay is reached, and only the toast appears.
                            ZLog.warring("支付ID：" + pDialog.getEditMsg() + " int=" + Integer.valueOf(pDialog.getEditMsg()));
                            KengSDK.getInstance().pay(Integer.valueOf(pDialog.getEditMsg()));
                        } catch (NumberFormatException e) {
                            Utils.showLongToast("计费点需为数字！");
                        }
                    }

                    @Override
                    public void onChannel() {

                    }
                });

            }
            else if(id == R.id.comment_btn)
            {
                KengSDK.getInstance().openCommentView("MengSuo","keng");
            }
            else if(id == R.id.initad)
            {
                // Despite sitting under the ad buttons, this branch shows the current channel from
                // Utils.getChannel.
                DialogHandler.getInstance().showDialog("当前渠道", Utils.getChannel());
            }
            else if(id == R.id.showinter)
            {
                DialogHandler.getInstance().showEditDialog("展示插屏", "输入广告标示", "展示", "取消", new DialogListener() {
                    @Override
                    public void onChannel() {

                    }

                    @Override
                    public void onSure(AlertDialog pDialog) {
                        // Maps the entered ad tag to an interstitial class name. showZAd receives
                        // null when the tag has no mapping.
                        String pClass = PublicizesHandler.getInstance().config.getAdClassName(pDialog.getEditMsg());
                        showZAd(pClass,pDialog.getEditMsg(),"插屏");
                    }
                });



            }
            else if(id == R.id.shoevideo)
            {

                DialogHandler.getInstance().showEditDialog("展示视频", "输入广告标示", "展示", "取消", new DialogListener() {
                    @Override
                    public void onChannel() {

                    }

                    @Override
                    public void onSure(AlertDialog pDialog) {
                        // Same flow as the interstitial button, but the tag is resolved through
                        // the video class mapping.
                        String pClass = PublicizesHandler.getInstance().config.getVideoClassName(pDialog.getEditMsg());
                        showZAd(pClass,pDialog.getEditMsg(),"视频");
                    }
                });
            }
            else if(id == R.id.shoebanner)
            {
                DialogHandler.getInstance().showEditDialog("展示横幅", "输入广告标示", "展示", "取消", new DialogListener() {
                    @Override
                    public void onChannel() {

                    }

                    @Override
                    public void onSure(AlertDialog pDialog) {
                        // Resolved through the banner mapping. showZAd then refuses to show a
                        // second banner while one is tracked as current.
                        String pClass = PublicizesHandler.getInstance().config.getBannerClassName(pDialog.getEditMsg());
                        showZAd(pClass,pDialog.getEditMsg(),"横幅");
                    }
                });

            }
            else if(id == R.id.shownative)
            {
                KengSDK.getInstance().showBigBannerAd();


            }
            else if(id == R.id.closenative)
            {
                KengSDK.getInstance().closeBigBannerAd();
            }
            else if(id == R.id.moregame_btu)
            {
                KengSDK.getInstance().openMoreGame();
            }else if(id == R.id.webview)
            {
                Utils.openWebView("https://www.baidu.com/");
            }
            else if(id == R.id.tosi)
            {
                Utils.showLongToast("这是showLongToast吐司的测试");
            }else if(id == R.id.gg)
            {
                KengSDK.getInstance().openAnnouncement();

            }
            else if(id == R.id.payorder)
            {
                KengSDK.getInstance().openPayOrderIDExchange();



            }
            else if(id == R.id.shenhe)
            {

                // Shows whether the SDK reports itself as in review.
                DialogHandler.getInstance().showDialog("审核状态",KengSDK.getInstance().isInReview()?"审核中":"非审核");


            }
            else if(id == R.id.servertime)
            {
                // The request is asynchronous, and the result dialog opens from the callback. On
                // success, the raw JSON text is shown; on error, the error message is shown.
                Utils.getServerTime(new PostListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        DialogHandler.getInstance().showDialog("服务器时间",data.toString());
                    }

                    @Override
                    public void onError(String err) {
                        DialogHandler.getInstance().showDialog("服务器时间","发生错误：" + err);
                    }
                });

            }
            else if(id == R.id.showexchangecode)
            {
                // Each of the three outcomes (success, error with code and message, cancel) is
                // reported as a long toast.
                KengSDK.getInstance().showExchangeCode(new ExchangeListener() {
                    @Override
                    public void onSuccess(JSONObject data) {

                        Utils.showLongToast("兑换成功：" + data.toString());
                    }

                    @Override
                    public void onError(int err, String msg) {

                        Utils.showLongToast("兑换错误：" + err + "," + msg);
                    }

                    @Override
                    public void onChannel() {
                        Utils.showLongToast("兑换取消");
                    }
                });
            }
        }
    };

    /**
     * 展示广告
     *
     */
    private ZAd showZAd(String pClass,String adPlatfrom,String typeDesc)
    {
        // A null class means the entered tag has no mapping for this ad type. The entered tag is
        // named in the failure dialog as adPlatfrom.
        if (pClass == null) {
            DialogHandler.getInstance().showDialog("弹出"+typeDesc+"失败", "原因：" + adPlatfrom + "没有" + typeDesc + "映射配置信息。");
        } else {
            // Gets the ad instance for the class from the factory and casts it to BaseAd. A null
            // result means no instance was set up for that class.
            BaseAd ad = (BaseAd) PublicizesFactory.getZAdFormClass(pClass);
            // Only a loaded ad is shown. An ad that exists but is not loaded falls through to the
            // reload branch below.
            if (ad != null && ad.isLoaded()) {
                if(ad instanceof  BannerAd)
                {
                    // At most one banner is tracked as current. The new banner is stored before
                    // onShow is called, and while one is stored, further banner requests only
                    // produce a failure dialog.
                    if(PublicizesHandler.getInstance().currentBannerAd != null)
                    {
                        DialogHandler.getInstance().showDialog("弹出横幅失败", "原因：已有横幅在展示状态中，需要关闭横幅后才能展示第二次。");
                    }else{
                        PublicizesHandler.getInstance().currentBannerAd = (BannerAd)ad;
                        ad.onShow();
                    }

                }else{
                    ad.onShow();
                }
           }else{
                if(ad == null)
                {
                    DialogHandler.getInstance().showDialog("弹出"+typeDesc+"失败", "原因：" + adPlatfrom + "没有初始化成功" + typeDesc + "实例(" + pClass + ")。");
                }else{
                    // Starts a new load so a later request for the same tag can succeed, then
                    // tells the user the ad was not ready.
                    ad.onLoad();
                    DialogHandler.getInstance().showDialog("弹出"+typeDesc+"失败", "原因：" + adPlatfrom + "没有成功加载" + typeDesc + "广告，已重新进行加载操作。");
                }

           }
        }

        // Returns null on every path, so the method is used only for its side effects.
        return null;
    }


    /**
     * 获取是否测试支付
     */
    static public Boolean getIsTestPay(){
        // Each read is logged, so every payment that checks the flag leaves a trace of whether the
        // 0.01 test amount applied.
        ZLog.log("测试面板输出当前是否为测试支付（测试支付会修改支付金额为0.01）：" + isTestPlay);
        return isTestPlay;
    }
}
