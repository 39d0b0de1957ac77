package com.dorletor.pitDadGame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rentebex.activitys.AlertDialog;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCloseListener;
import rentebex.listeners.DialogListener;
import rentebex.listeners.EditTextListener;
import rentebex.listeners.ExchangeListener;
import rentebex.listeners.LoginDataListener;
import rentebex.listeners.PayListener;
import rentebex.listeners.VideoAdListener;

/** Test helper: the game's listeners, recording what reaches them. */
public class Events implements AdListener, VideoAdListener, PayListener, ExchangeListener, DialogListener,
        LoginDataListener, CommonCloseListener, EditTextListener {

    /**
     * One string per callback, in arrival order.
     */
    public final List<String> calls = new ArrayList<String>();
    public JSONObject data;

    public boolean has(String call) {
        return calls.contains(call);
    }

    @Override public void onShow() { calls.add("show"); }
    /**
     * Listener errors record code and message. The no-argument onError records a login error.
     */
    @Override public void onError(int code, String message) { calls.add("error:" + code + ":" + message); }
    @Override public void onDataResuest() { calls.add("data"); }
    @Override public void onClose() { calls.add("close"); }
    @Override public void onClick() { calls.add("click"); }
    /**
     * onChannel is the cancel callback.
     */
    @Override public void onChannel() { calls.add("cancel"); }
    @Override public void onReward() { calls.add("reward"); }
    @Override public void onPostQuery(Boolean isSuccess, int id) { calls.add("query:" + isSuccess + ":" + id); }
    @Override public void onPostPay(Boolean isSuccess, int id) { calls.add("pay:" + isSuccess + ":" + id); }
    @Override public void onPostError(int code, String msg) { calls.add("payError:" + code); }
    /**
     * Keeps the last success payload for the asserts.
     */
    @Override public void onSuccess(JSONObject data) { this.data = data; calls.add("success"); }
    /**
     * Records what was typed in the dialog at confirm time.
     */
    @Override public void onSure(AlertDialog pDialog) { calls.add("sure:" + pDialog.getEditMsg()); }
    @Override public void onLogin() { calls.add("login"); }
    @Override public void onError() { calls.add("loginError"); }
    @Override public void onEditText(String text) { calls.add("text:" + text); }
}
