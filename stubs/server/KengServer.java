// Replacement for the KengSDK backend (ApiHandler.root) and its order server (PayApiHandler.API),
// which cannot be had here: a small HTTP server on a free loopback port that serves from data.json
// beside it and keeps what clients send while it runs. Compiled with the tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class KengServer {

    /** What the server answers from and keeps; a test may change it. */
    public final JSONObject data;
    private final HttpServer server;

    public KengServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = respond(exchange.getRequestURI().getPath().substring(1), read(exchange.getRequestBody()));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A test's own call: the order was paid through the channel. */
    public synchronized void pay(String orderId) throws JSONException {
        data.getJSONObject("orders").getJSONObject(orderId).put("deliveryState", 1);
    }

    private synchronized byte[] respond(String path, String body) {
        JSONObject answer;
        try {
            answer = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (JSONException e) {
            answer = reply(400, e.getMessage());
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "kengsdk/api/getParamsOnlineList":
                return ok(data.get("params"));
            case "kengsdk/api/getAdPointAndPlanList":
                return ok(data.get("ads"));
            case "kengsdk/api/getAppProductList":
                return ok(data.get("products"));
            case "kengsdk/api/getAnnouncementList":
                return ok(data.get("notices"));
            case "kengsdk/api/getLastVersionInfo":
                return ok(data.get("version"));
            case "kengsdk/api/getServerTime":
                return ok(new JSONObject().put("time", System.currentTimeMillis()));
            case "kengsdk/api/getRedemptionCodeProduct":
                JSONObject code = data.getJSONObject("codes").optJSONObject(request.optString("code"));
                if (code == null || code.optBoolean("used")) {
                    return reply(1, "兑换码无效或已被使用");
                }
                code.put("used", true);
                return ok(code.get("product"));
            case "level/api/commentList":
                JSONArray list = new JSONArray();
                JSONArray comments = data.getJSONArray("comments");
                for (int i = 0; i < comments.length(); i++) {
                    JSONObject comment = comments.getJSONObject(i);
                    if (comment.optBoolean("reviewed") && comment.getString("levelKey").equals(request.optString("levelKey"))
                            && comment.getString("group").equals(request.optString("group"))) {
                        list.put(comment);
                    }
                }
                return ok(list);
            case "level/api/commentSubmit":
                JSONArray all = data.getJSONArray("comments");
                all.put(new JSONObject().put("cid", String.valueOf(all.length() + 1)).put("nickname", "玩家")
                        .put("content", request.getString("content")).put("praiseCount", 0).put("man", "1")
                        .put("levelKey", request.getString("levelKey")).put("group", request.getString("group"))
                        .put("reviewed", false));
                return reply(0, "评论已提交，等待审核");
            case "level/api/commentPraise":
                JSONArray praised = data.getJSONArray("comments");
                for (int i = 0; i < praised.length(); i++) {
                    JSONObject comment = praised.getJSONObject(i);
                    if (comment.getString("cid").equals(request.optString("id"))) {
                        comment.put("praiseCount", comment.getInt("praiseCount") + 1);
                        return reply(0, "点赞成功");
                    }
                }
                return reply(404, "评论不存在");
            case "api/order/client":
                JSONObject orders = data.getJSONObject("orders");
                JSONObject order = orders.optJSONObject(request.getString("orderId"));
                if (order == null) {
                    orders.put(request.getString("orderId"), request);
                } else {
                    order.put("deliveryState", request.getInt("deliveryState"));
                }
                return reply(0, "订单已记录");
            default:
                if (path.startsWith("api/order/verify/")) {
                    return verify(data.getJSONObject("orders").optJSONObject(path.split("/")[3]));
                }
                return reply(404, "未知接口：" + path);
        }
    }

    /** Codes of rentebex.config.OrderStateConfig. */
    private JSONObject verify(JSONObject order) throws JSONException {
        if (order == null) {
            return reply(402, "订单不存在");
        }
        if (order.optBoolean("delivered")) {
            return reply(401, "订单已发货");
        }
        if (order.getInt("deliveryState") != 1) {
            return reply(0, "订单等待支付");
        }
        order.put("delivered", true);
        return reply(200, "订单已支付，请发货");
    }

    private static JSONObject ok(Object data) throws JSONException {
        return reply(0, "success").put("data", data);
    }

    private static JSONObject reply(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
