/*
 * Phone login screen. The user either enters a name and password to run a UserLoginTask, or goes
 * to registration or password retrieval. On return from those, the user is logged in automatically
 * when the returned data allow it. Success is observed through LoginStateEvent on EventBus: a
 * loggedIn event records the "logined" flag and finishes the screen, while closing the screen
 * posts a logged-out event. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

/**
 * 手机登录/注册界面
 */
public class PhoneLoginCommitActivity extends InnBaseActivity implements View.OnClickListener, TaskCallback {
    @InjectView(R.id.username_tv)
    EditText usernameEdit;

    @InjectView(R.id.password_tv)
    EditText passwordEdit;

    @InjectView(R.id.btn_super_fp)
    Button fpButton;

    @InjectView(R.id.register_tv)
    TextView registerView;

    @InjectView(R.id.login_tv)
    View loginView;

    /**
     * Request codes that let onActivityResult tell the registration result from the
     * password-retrieval result; as constant finals they are valid case labels.
     */
    public final int registerRequestCode = 1;
    public final int retrievePwRequestCode = 2;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so a LoginStateEvent posted while this screen is up can finish it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.login_activity);
        setTitle("登录");
        setTitleClickListener((View.OnClickListener) null);
        if (registerView != null) {
            // Theme lookups by name override the layout colors, with the bundled resource ids as
            // defaults.
            registerView.setTextColor(ThemeResources.getColor(this, "fillbright_nor_color", R.color.fillbright_nor_color));
        }
        if (loginView != null) {
            loginView.setBackgroundDrawable(ThemeResources.getDrawable(this, "inn_union_round_btn_fillstyle_selector", R
                    .drawable.inn_union_round_btn_fillstyle_selector));
        }
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        fpButton.setOnClickListener(this);
        // the phone a verified AuthPic hands over
        String phone = getIntent().getStringExtra("phone");
        // A missing or empty extra leaves the username field as the layout has it.
        if (!TextUtils.isEmpty(phone)) {
            usernameEdit.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_super_fp:
                Intent retrievePwIntent = new Intent(this, UserRetrievePwActivity.class);
                // The new password comes back through onActivityResult under
                // retrievePwRequestCode.
                startActivityForResult(retrievePwIntent, retrievePwRequestCode);
                break;
            case R.id.login_tv://登录
                String name = usernameEdit.getText().toString();
                // Both fields must be non-empty; the first empty one shows a short toast and no
                // task starts.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToastWithDuration(this, "请输入用户名", ToastUtil.durationShort).show();
                    return;
                }
                String pwd = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToastWithDuration(this, "请输入密码", ToastUtil.durationShort).show();
                    return;
                }
                UserLoginTask task = new UserLoginTask(this, name, pwd, (byte) 0);
                // The login outcome is handled by PhoneLoginCommitCallback, not by onTaskFinished.
                task.addCallback(new PhoneLoginCommitCallback(this));
                TaskManager.getInstance().execute(task);

                break;
            case R.id.register_tv://注册
                Intent intent = new Intent(this, UserRegisterActivity.class);
                startActivityForResult(intent, registerRequestCode);
                break;
        }
    }

    @Override
    public final void closeActivity() {
        super.closeActivity();
        // Posting loggedIn=false tells other subscribers that this screen closed; this activity's
        // own handler ignores false events.
        EventBus.getDefault().post(new LoginStateEvent(false));
        ActivityAnimator.overrideBackTransition(this);
    }

    /**
     * 打开手机登录/注册界面
     */
    public static final void launch(Context context) {
        Intent intent = new Intent(context, PhoneLoginCommitActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) ActivityAnimator.overrideRightTransition((Activity) context);
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Only a successful login finishes the screen; other events leave it open.
        if (event.loggedIn) {
            PrefsUtil.markFlag(this, "logined");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Login tasks started here attach their own callback objects, and this method does nothing.
     */
    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case registerRequestCode:
                    if (data != null) {
                        String name = data.getStringExtra("username");
                        String pwd = data.getStringExtra("password");
                        // Without a username nothing can be filled in, so the user is only told
                        // that registration worked and must log in.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToastWithDuration(this, "注册成功，请登录", ToastUtil.durationShort).show();
                            return;
                        }
                        usernameEdit.setText(name);
                        passwordEdit.setText(pwd);
                        // A returned username with no password fills the fields but starts no
                        // login, leaving the user to finish it.
                        if (!TextUtils.isEmpty(pwd)) {
                            UserLoginTask task = new UserLoginTask(this, name, pwd, (byte) 0);
                            task.addCallback(new PhoneLoginCommitRetryCallback(this));
                            TaskManager.getInstance().execute(task);
                        }
                    }
                    break;
                case retrievePwRequestCode:
                    if (data != null) {
                        String phone = data.getStringExtra("phone");
                        String pwd = data.getStringExtra("password");
                        // Automatic login needs both phone and password; otherwise the user is
                        // told to log in again. Unlike the registration path, the fields are not
                        // filled.
                        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                            ToastUtil.showToastWithDuration(this, "密码已修改，请重新登录", ToastUtil.durationShort).show();
                            return;
                        }
                        UserLoginTask task = new UserLoginTask(this, phone, pwd, (byte) 0);
                        // This path uses PhoneLoginCommitFallbackCallback, whereas the
                        // registration path uses PhoneLoginCommitRetryCallback.
                        task.addCallback(new PhoneLoginCommitFallbackCallback(this));
                        TaskManager.getInstance().execute(task);
                    }
                    break;
            }
        }
    }
}
