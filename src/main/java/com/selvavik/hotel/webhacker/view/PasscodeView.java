/*
 * A custom layout that fetches and shows a passcode image. load finds the prompt, progress and
 * image child views, installs a tap-to-retry listener and sends an ActionTask for the given action
 * without a dialog. PasscodeResultCallback then updates those views and reports the passcode
 * through the ValueCallback given to setCallback. retry resends the same action and shows progress
 * again. load must run before retry, because it looks up the child views and sets the action name
 * that sendRequest uses.
 */
package com.selvavik.hotel.webhacker.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.belverix.android.R;

import java.util.Map;

public class PasscodeView extends LinearLayout {
    TextView promptView;
    ProgressBar progressBar;
    ImageView imageView;
    ValueCallback callback;
    private String actionName;
    /**
     * 请求参数
     */
    private Map<String, Object> params;

    /**
     * Holds a text trace of one request; sendRequest replaces it on every send and the result
     * callback appends to it.
     */
    StringBuffer log;
    /**
     * Epoch milliseconds at send time, subtracted from the time of the response to log the
     * duration.
     */
    long startTime;
    /**
     * 请求类型
     */
    int requestType;

    /**
     * Created once per view, so every request from this view reports to the same callback and the
     * same child views.
     */
    private JsResponseCallback requestCallback = new PasscodeResultCallback(this);

    /**
     * 执行请求
     */
    private void sendRequest() {
        //拼功能详细日志
        log = new StringBuffer();
        log.append("=== START REQUEST ===\n");
        log.append(String.format("ACTION:%s\n", actionName));

        //记录请求耗时
        startTime = System.currentTimeMillis();

        //创建任务
        ActionTask actionTask = ActionTask.create(getContext(), actionName, requestType);

        //加载过程不需要显示对话框和提示信息
        actionTask.setShowDialog(false);

        //设置参数
        if(params != null && params.size() > 0){
            actionTask.putParams(params);
        }

        //执行任务
        actionTask.setCallback(requestCallback);
        // The request runs asynchronously; the views are updated only when requestCallback fires.
        TaskManager.getInstance().execute(actionTask);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public PasscodeView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        // The layout is inflated with attachToRoot false and then added as a child, so load can
        // find its prompt, progress and image ids under this view.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.passcode_component, this, false));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    public final void load(String passcodeAction) {
        // Params are reset so a reused view sends the new action without earlier params.
        this.params = null;
        this.actionName = passcodeAction;
        promptView = (TextView) findViewById(R.id.prompt);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        imageView = (ImageView) findViewById(R.id.image);
        setOnClickListener(new PasscodeClickListener(this));

        // With no action name, no request is sent and the views stay as inflated, though the retry
        // listener is already installed.
        if (TextUtils.isEmpty(actionName)) {
            //未指定验证码接口
            Log.e("GTGJ_PasscodeView", "action name is null or empty.");
            return;
        }

        //发送请求
        sendRequest();
    }

    /**
     * Depends on load having set progressBar and promptView; before load, they are null.
     */
    public final void retry() {
        progressBar.setVisibility(View.VISIBLE);
        promptView.setVisibility(View.GONE);
        sendRequest();
    }
}
