/*
 * Resets a forgotten password by phone. The send-code button starts a 60-second countdown and runs
 * RetrievePwValidCodeTask. The submit button checks the code and the new password, then runs
 * RetrievePwResetTask, whose RetrievePwResetCallback receives the phone and password. The submit
 * button starts disabled with dimmed text, and text watchers on the phone and code fields are
 * given the activity. The countdown executor, countdownSeconds and countdownHandler work as in
 * registration: resetSendCode ends the countdown early, and onDestroy stops it.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.PhoneUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Forgotten password: a code from /user/union/sendpwdmsg (act 1), then
 * /user/union/modifyforgetmsg. Answers RESULT_OK with "phone" and "password"
 * (RetrievePwResetCallback).
 */
public class UserRetrievePwActivity extends InnBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.retrieve_phone_et)
    EditText phoneEdit;
    @InjectView(id = R.id.retrieve_code_et)
    EditText codeEdit;
    @InjectView(id = R.id.retrieve_sendcode_btn)
    Button sendCodeButton;
    @InjectView(id = R.id.retrieve_pwd_et)
    EditText passwordEdit;
    @InjectView(id = R.id.retrieve_submit_btn)
    Button submitButton;

    ScheduledExecutorService countdownExecutor;
    Handler countdownHandler = new RetrievePwCountdownHandler(this);
    int countdownSeconds;

    @Override
    protected final String getPageName() {
        return "retrievepassword";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrievepw_activity);
        setTitle("找回密码");
        setTitleClickListener(null);
        // This class never enables submitButton itself. The watchers attached here are given the
        // activity and can reach the button through it.
        phoneEdit.addTextChangedListener(new RetrievePwInputWatcher(this));
        codeEdit.addTextChangedListener(new RetrievePwTextWatcher(this, (byte) 0));
        // Submit starts disabled, with the white_eight colour instead of plain white.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.white_eight));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // The phone must be valid before either button does anything.
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showToastWithDuration(this, "输入有效手机号码~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.retrieve_sendcode_btn) {
            // The countdown starts before the request is queued, so the send-code cycle is already
            // running while the code is being sent.
            startCountdown();
            RetrievePwValidCodeTask task = new RetrievePwValidCodeTask(this, this, "正在发送验证码", phone);
            task.addCallback(new RetrievePwSendCodeCallback(this));
            TaskManager.getInstance().execute(task);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Only the code and the new password are checked here; this form has no nickname. The
        // password is measured after trim, so "  abcde " (5 characters) fails.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastWithDuration(this, "请输入验证码~", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            ToastUtil.showToastWithDuration(this, "新密码至少6位~", Toast.LENGTH_SHORT).show();
        } else {
            // The task takes phone, password and code in that order, and the callback keeps only
            // the phone and password.
            RetrievePwResetTask task = new RetrievePwResetTask(this, this, phone, password, code);
            task.addCallback(new RetrievePwResetCallback(this, phone, password));
            TaskManager.getInstance().execute(task);
        }
    }

    private void startCountdown() {
        // Stopping first means a repeated tap replaces the running countdown instead of adding a
        // second executor.
        stopCountdown();
        countdownSeconds = 60;
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new RetrievePwCountdownTick(this), 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountdown() {
        if (countdownExecutor != null) {
            // shutdownNow cancels the repeating tick. Clearing the field makes later stops do
            // nothing.
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
    }

    /**
     * Stops the countdown and lets the user ask for a code again.
     */
    final void resetSendCode() {
        stopCountdown();
        // The value is zeroed before message 1 is sent, so it already reads 0 when the handler
        // processes the message.
        countdownSeconds = 0;
        countdownHandler.sendEmptyMessage(1);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        ActivityAnimator.overrideBackTransition(this);
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped here so no further tick is scheduled for this activity.
        stopCountdown();
        super.onDestroy();
    }
}
