/*
 * Reads a JSON config from an asset file at construction and, for a download, finds the app-store
 * package mapped to the current channel. If Utils.cheakApp finds that store app, the download goes
 * through it; otherwise the given URL opens in a web view. With no URL, a failure dialog is shown.
 */
package rentebex.handler;

import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.utils.Utils;

/**
 * 更多游戏启动应用商店
 */
public class AppStoreHandler {

    private JSONArray _data;

    public AppStoreHandler(String path) {

        try {
            InputStream input = Utils.getContext().getResources().getAssets().open(path);
            int lenght = input.available();
            byte[] buffer = new byte[lenght];
            input.read(buffer);
            input.close();
            // The asset bytes are read as GB2312 text; content with no '{' at all goes through
            // Utils.decrypt before parsing.
            String str = new String(buffer, "GB2312");
            if (str.indexOf("{") == -1) {
                str = Utils.decrypt(str);
            }
            JSONObject obj = new JSONObject(str);
            _data = obj.getJSONArray("appstore");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadApp(String pkgname,String url) {


        String channel = Utils.getChannel();

        int len = _data.length();

        String appStorePkg = null;
        for (int i = 0; i < len; i++) {
            try {
                JSONObject data = _data.getJSONObject(i);
                // The first entry whose channel matches wins; an entry that fails to parse is
                // skipped and the search goes on.
                if (channel.equals(data.getString("channel"))){
                    appStorePkg = data.getString("pkgname");
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (appStorePkg != null && Utils.cheakApp(appStorePkg)){
            // A false return from the store launch shows a "version not supported" dialog instead
            // of falling back to the URL.
            if (!Utils.openMoreGameAppStore(pkgname,appStorePkg)){
                DialogHandler.getInstance().showDialog("下载失败","目前应用商店版本暂不支持下载。");
            }
        } else {
            if (url != null){
                Utils.openWebView(url,Color.WHITE);
            } else {
                DialogHandler.getInstance().showDialog("下载失败", "该应该未在应用商店中上线或者已下架，暂无法下载。");
            }
        }
    }
}
