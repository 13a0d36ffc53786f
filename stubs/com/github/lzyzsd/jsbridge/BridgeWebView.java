// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView with named native handlers and page calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page to native: the page calls window.WebViewJavascriptBridge.callHandler(name, data, fn),
 * which reaches dispatchMessage through the "NativeBridge" JavaScript interface; the handler's
 * reply goes back to fn. Native to page: callHandler(name, data, callback) runs the page's
 * handler registered with WebViewJavascriptBridge.registerHandler (or set with init) and the
 * page's reply reaches handlePageResponse, which runs the kept callback.
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0,d=null;window.WebViewJavascriptBridge={"
            + "init:function(f){d=f},registerHandler:function(a,f){h[a]=f},"
            + "callHandler:function(a,v,f){var id='';if(f){id='cb_'+(++n);c[id]=f}"
            + "NativeBridge.send(a,v==null?'':String(v),id)},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];"
            + "delete c[m.responseId];if(f)f(m.responseData);return}"
            + "var r=function(v){if(m.callbackId)NativeBridge.response(m.callbackId,v==null?'':String(v))};"
            + "var g=h[m.handlerName]||d;if(g)g(m.data,r);else r('')}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e)})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageChannel(), "NativeBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Sends a message to the page's handler; its reply is passed to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "JAVA_CB_" + (++nextCallbackId);
            callbacks.put(callbackId, callback);
        }
        sendToPage("{\"handlerName\":" + JSONObject.quote(handlerName) + ",\"data\":" + JSONObject.quote(data)
                + ",\"callbackId\":" + JSONObject.quote(callbackId) + "}");
    }

    /**
     * A message from the page: runs the handler registered under handlerName, or the default
     * handler, with data and function.
     */
    public void dispatchMessage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, function);
        }
    }

    /** The page's reply to a callHandler message: runs and forgets its callback. */
    public void handlePageResponse(String callbackId, String data) {
        CallBackFunction callback = callbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    void injectBridge() {
        loadUrl(BRIDGE_JS);
    }

    /** Runs the page's message handler; loadUrl must run on the UI thread. */
    private void sendToPage(final String json) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            mainHandler.post(send);
        }
    }

    /** Called by page script on the JavaScript thread; the work is moved to the UI thread. */
    private class PageChannel {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (callbackId != null && callbackId.length() > 0) {
                                sendToPage("{\"responseId\":" + JSONObject.quote(callbackId)
                                        + ",\"responseData\":" + JSONObject.quote(responseData) + "}");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handlePageResponse(callbackId, data);
                }
            });
        }
    }
}
