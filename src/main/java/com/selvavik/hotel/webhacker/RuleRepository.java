package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.protocol.NameValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The chain-site rules, loaded from the app server (/webcfg/v1/rules, answer {version, rules:[{id,
 * keys, actions, ...}]}) and kept in the SharedPreferences file "webhacker_rules": one JSON text per
 * rule under RuleCodec.encode(id), and the names of each rule in RuleCodec's table. getInstance
 * starts a background load when none was stored yet; ActionTask loads them before it needs one.
 */
public final class RuleRepository {
    private static final String PATH = "/webcfg/v1/rules";
    private static RuleRepository instance;
    private final SharedPreferences prefs;
    private boolean loading;

    private RuleRepository(Context context) {
        prefs = context.getSharedPreferences("webhacker_rules", Context.MODE_PRIVATE);
    }

    public static synchronized RuleRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RuleRepository(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
            if (!instance.isLoaded()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        instance.load();
                    }
                }, "rules").start();
            }
        }
        return instance;
    }

    /** Whether rules were stored by an earlier load. */
    public boolean isLoaded() {
        return prefs.contains("version");
    }

    /**
     * Fetches the rules from the app server and stores them, replacing the stored ones (blocking;
     * not on the main thread). Returns whether it succeeded.
     */
    public boolean load() {
        synchronized (this) {
            if (loading) {
                try {
                    wait(30000L);
                } catch (InterruptedException ignored) {
                }
                return isLoaded();
            }
            loading = true;
        }
        try {
            String text = BaseProtocol.createPost(BaseProtocol.buildUrl(PATH), String.class, null,
                    new NameValue("version", prefs.getString("version", ""))).execute();
            JSONObject envelope = JSON.parseObject(text);
            if (envelope == null || envelope.getIntValue("stat") != 1 || envelope.getJSONObject("result") == null) {
                return false;
            }
            JSONObject result = envelope.getJSONObject("result");
            JSONArray rules = result.getJSONArray("rules");
            SharedPreferences.Editor editor = prefs.edit().clear();
            Map<String, Integer> names = new HashMap<String, Integer>();
            if (rules != null) {
                for (int i = 0; i < rules.size(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    int id = rule.getIntValue("id");
                    editor.putString(RuleCodec.KEY_PREFIX + id, rule.toJSONString());
                    JSONArray keys = rule.getJSONArray("keys");
                    if (keys != null) {
                        for (int k = 0; k < keys.size(); k++) {
                            names.put(keys.getString(k), id);
                        }
                    }
                }
            }
            editor.putString("version", result.getString("version") == null ? "" : result.getString("version"));
            editor.commit();
            RuleCodec.storeNames(names);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            synchronized (this) {
                loading = false;
                notifyAll();
            }
        }
    }

    /**
     * The rule of an id, or null when none is stored or it is not valid JSON.
     */
    public JSONObject getRule(int ruleId) {
        String text = prefs.getString(RuleCodec.KEY_PREFIX + ruleId, null);
        if (text == null) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
