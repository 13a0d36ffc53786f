/*
 * Registers an account by phone, with two buttons sharing one click handler. The send-code button
 * starts a 60-second countdown and runs RegisterValidCodeTask. The register button checks code,
 * nickname and password, then runs RegisterTask. The countdown runs RegisterCountdownTick once per
 * second on a single-thread scheduled executor. The tick and RegisterCountdownHandler are both
 * given the activity, and countdownSeconds and countdownHandler are package-visible for them.
 * resetSendCode lets other classes stop the countdown early, and onDestroy stops the executor when
 * the activity goes away.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvavik.hotel.model.CodeNameTypeValue;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.PhoneUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registration by phone: a code from /user/union/sendpwdmsg (act 0), then /user/union/register.
 * Answers RESULT_OK with "username" (the card number) and "password" (RegisterResultCallback).
 */
public class UserRegisterActivity extends InnBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.register_phone_et)
    EditText phoneEdit;
    @InjectView(id = R.id.register_code_et)
    EditText codeEdit;
    @InjectView(id = R.id.register_sendcode_btn)
    Button sendCodeButton;
    @InjectView(id = R.id.register_nick_et)
    EditText nickEdit;
    @InjectView(id = R.id.register_pwd_et)
    EditText passwordEdit;
    @InjectView(id = R.id.register_btn)
    Button registerButton;

    /**
     * This is null whenever no countdown runs. startCountdown creates a fresh executor each time,
     * and stopCountdown shuts it down and clears it.
     */
    ScheduledExecutorService countdownExecutor;
    Handler countdownHandler = new RegisterCountdownHandler(this);
    /**
     * Seconds left in the countdown; startCountdown sets it to 60 and resetSendCode sets it to 0.
     */
    int countdownSeconds;

    @Override
    protected final String getPageName() {
        return "userregister";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        setTitle("注册");
        setTitleClickListener(null);
        // The send-code button starts enabled with white text.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setTextColor(getResources().getColor(R.color.white));
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // The phone check comes first for both buttons, so an invalid number blocks sending a code
        // and registering alike.
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showToastWithDuration(this, "输入有效手机号码~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.register_sendcode_btn) {
            // The countdown starts before the request is queued, so it is already running while
            // the code is being sent.
            startCountdown();
            RegisterValidCodeTask task = new RegisterValidCodeTask(this, this, "正在发送验证码", phone);
            task.addCallback(new RegisterSendCodeCallback(this));
            TaskManager.getInstance().execute(task);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        String nick = nickEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Only the first failing check is reported. The password is measured after trim, so
        // "abc12" (5 characters) is rejected and "abc123" passes.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastWithDuration(this, "请输入验证码~", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nick)) {
            ToastUtil.showToastWithDuration(this, "请输入昵称~", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            ToastUtil.showToastWithDuration(this, "密码至少6位~", Toast.LENGTH_SHORT).show();
        } else {
            // code = nick, name = password, type = phone, extra = verification code
            CodeNameTypeValue user = new CodeNameTypeValue();
            user.setCode(nick);
            user.setName(password);
            user.setType(phone);
            user.setExtra(code);
            RegisterTask task = new RegisterTask(this, this, user);
            // The callback gets the same user object that was sent, so it can read the phone and
            // password from it.
            task.addCallback(new RegisterResultCallback(this, user));
            TaskManager.getInstance().execute(task);
        }
    }

    private void startCountdown() {
        // Stopping first makes a second tap replace the countdown instead of leaving an earlier
        // executor still ticking beside the new one.
        stopCountdown();
        countdownSeconds = 60;
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        // With an initial delay of 0 the first tick runs at once, then one runs every second.
        countdownExecutor.scheduleAtFixedRate(new RegisterCountdownTick(this), 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountdown() {
        if (countdownExecutor != null) {
            // shutdownNow cancels the repeating tick. Setting the field to null makes later
            // stopCountdown calls do nothing.
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
    }

    /**
     * Stops the countdown and lets the user ask for a code again.
     */
    static void resetSendCode(UserRegisterActivity activity) {
        activity.stopCountdown();
        // The value is zeroed before the message is sent, so it already reads 0 when the message
        // is handled.
        activity.countdownSeconds = 0;
        activity.countdownHandler.sendEmptyMessage(1);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        ActivityAnimator.overrideBackTransition(this);
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped here so that no further tick is scheduled for this activity.
        stopCountdown();
        super.onDestroy();
    }
}
