/*
 * Builds a form screen for a chain-site rule step from a JSON config passed in the Intent, and
 * hands a FormResult back to the step waiting on it. onCreate reads the rule id, the extra params
 * and the result id from the Intent, parses the config, and then has buildForm create one row per
 * field. Field values and action params are templates that resolveValue fills from the current
 * inputs first and from the handed-in params second. The click listeners receive this activity and
 * use those same helpers. finish delivers the result to the waiting step at most once per screen.
 */
package com.selvavik.hotel.webhacker.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belverix.android.R;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A form for a hotel chain's own site, built from a rule step's config (see ActionTask):
 * {title, settings: {fields: [{name, label, hint, type (text|password|phone|number|passcode),
 * value, action (passcode action), button: {text, action, params}}], options_text, options:
 * [{context, ui}], input_fields: {ui: {link, control}}}, submit: {text, action, params}}.
 * Submit runs the submit action with the inputs; its values go back to the waiting rule step
 * (result) when the form closes. Closing it otherwise hands back canceled.
 */
public class BaseFormActivity extends InnActivity {
    /**
     * Intent extra keys; EXTRA_RESULT carries the id of a pending FormResult, not the result
     * itself.
     */
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_TYPE = "requestType";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_RESULT = "resultId";

    /** The rule id, for the actions the form runs. */
    int requestType;
    /**
     * Fallback values for ${name} placeholders that match no input; never null after onCreate.
     */
    HashMap<String, Object> extraParams;
    JSONObject config;
    /**
     * Cleared to null by finish after delivery, so a repeated finish call does not deliver again.
     */
    FormResult result;
    /**
     * Holds only the view of the last passcode field built.
     */
    PasscodeView passcodeView;
    /** The inputs by field name. */
    final Map<String, EditText> inputs = new LinkedHashMap<String, EditText>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId so a subclass can supply its own; buildForm casts
        // form_title, form_close, form_fields, form_options and form_submit from it, so every such
        // layout needs those ids.
        setContentViewInjected(getLayoutId(), false);
        requestType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        extraParams = params instanceof HashMap ? (HashMap<String, Object>) params : new HashMap<String, Object>();
        // When the id is 0 or no longer pending (already delivered or timed out), a new result is
        // created so that finish always has something to deliver.
        result = FormResult.find(getIntent().getLongExtra(EXTRA_RESULT, 0L));
        if (result == null) {
            result = FormResult.create();
        }
        try {
            // A malformed config throws from fastjson and is turned into an empty config below,
            // which leaves the form with only its title bar and close button.
            config = JSON.parseObject(getIntent().getStringExtra(EXTRA_CONFIG));
        } catch (RuntimeException e) {
            config = null;
        }
        if (config == null) {
            config = new JSONObject();
        }
        // Runs last because resolveValue, called while building, reads extraParams and inputs.
        buildForm();
    }

    protected int getLayoutId() {
        return R.layout.webhacker_form_activity;
    }

    @Override
    protected String getPageName() {
        return "webform";
    }

    /** Fills the form views from the config. */
    void buildForm() {
        TextView titleView = (TextView) findViewById(R.id.form_title);
        titleView.setText(config.getString("title") == null ? "" : config.getString("title"));
        View closeView = findViewById(R.id.form_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JSONObject settings = config.getJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
        }
        ViewGroup fieldsView = (ViewGroup) findViewById(R.id.form_fields);
        JSONArray fields = settings.getJSONArray("fields");
        int pad = ViewUtility.dpToPx(this, 10);
        // A config without "fields" produces no rows.
        for (int i = 0; fields != null && i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            String name = field.getString("name");
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            if (!TextUtils.isEmpty(field.getString("label"))) {
                TextView label = new TextView(this);
                label.setText(field.getString("label"));
                label.setTextSize(15);
                label.setPadding(0, 0, pad, 0);
                row.addView(label);
            }
            EditText edit = new EditText(this);
            edit.setHint(field.getString("hint"));
            edit.setSingleLine(true);
            edit.setTextSize(15);
            // Any other type, or none, keeps the EditText's default text input.
            String type = field.getString("type");
            if ("password".equals(type)) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if ("phone".equals(type)) {
                edit.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if ("number".equals(type) || "passcode".equals(type)) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // At build time inputs holds only earlier fields, so a ${name} that refers to a later
            // field resolves from extraParams instead.
            if (field.getString("value") != null) {
                edit.setText(resolveValue(field.getString("value")));
            }
            row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // The rule id is set before load so the passcode action runs for the same rule;
            // FieldValueListener writes the produced value into this row's EditText.
            if ("passcode".equals(type)) {
                passcodeView = new PasscodeView(this);
                passcodeView.requestType = requestType;
                passcodeView.setCallback(new FieldValueListener(this, edit));
                row.addView(passcodeView);
                passcodeView.load(field.getString("action"));
            }
            JSONObject button = field.getJSONObject("button");
            if (button != null) {
                TextView buttonView = new TextView(this);
                buttonView.setText(button.getString("text"));
                buttonView.setTextColor(getResources().getColor(R.color.webhacker_form_action));
                buttonView.setPadding(pad, pad, 0, pad);
                buttonView.setOnClickListener(new ActionClickListener(this, button, edit));
                row.addView(buttonView);
            }
            // A field without a name is still shown, but it is neither submitted nor usable as a
            // placeholder.
            if (name != null) {
                inputs.put(name, edit);
            }
            fieldsView.addView(row);
        }
        TextView optionsView = (TextView) findViewById(R.id.form_options);
        JSONArray options = settings.getJSONArray("options");
        // The options link is hidden unless at least one option exists; its label defaults to
        // "更多".
        if (options != null && options.size() > 0) {
            optionsView.setVisibility(View.VISIBLE);
            optionsView.setText(settings.getString("options_text") == null ? "更多" : settings.getString("options_text"));
            optionsView.setOnClickListener(new OptionPickClickListener(this, options));
        } else {
            optionsView.setVisibility(View.GONE);
        }
        TextView submitView = (TextView) findViewById(R.id.form_submit);
        JSONObject submit = config.getJSONObject("submit");
        // Without a submit object, the submit view keeps its layout text and does nothing when
        // tapped.
        if (submit != null) {
            submitView.setText(submit.getString("text") == null ? "提交" : submit.getString("text"));
            submitView.setOnClickListener(new SubmitClickListener(this, submit.getString("action"), submit.getJSONObject("params")));
        }
    }

    /**
     * The template with each ${name} replaced by the input of that field, or else the value
     * handed to the form ("" when neither has one).
     */
    String resolveValue(String template) {
        if (template == null) {
            return "";
        }
        // For example, "${phone}-${code}" with a phone input of "138" and extraParams code=42
        // gives "138-42".
        Matcher matcher = Pattern.compile("\\$\\{([^}]+)\\}").matcher(template);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            if (inputs.containsKey(name)) {
                // Input text is trimmed, the same way getInputParams trims it.
                value = inputs.get(name).getText().toString().trim();
            } else {
                value = extraParams != null && extraParams.get(name) != null ? extraParams.get(name).toString() : "";
            }
            // quoteReplacement keeps any $ or \ in a value literal instead of letting it be read
            // as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** Each value of the object, resolved as text. */
    Map<String, Object> parseParams(JSONObject object) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (object != null) {
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                // Every value is stringified before it is resolved, so {"n": 3} yields "3" and a
                // null value yields "".
                params.put(entry.getKey(), resolveValue(entry.getValue() == null ? "" : entry.getValue().toString()));
            }
        }
        return params;
    }

    /** The text of every input by field name. */
    Map<String, Object> getInputParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        for (Map.Entry<String, EditText> entry : inputs.entrySet()) {
            params.put(entry.getKey(), entry.getValue().getText().toString().trim());
        }
        return params;
    }

    /** Hands the result (canceled unless a submit succeeded) to the waiting rule step. */
    @Override
    public void finish() {
        if (result != null) {
            // Wakes the step blocked in FormResult.await; canceled stays true unless a submit
            // cleared it.
            result.deliver();
            result = null;
        }
        super.finish();
    }
}
