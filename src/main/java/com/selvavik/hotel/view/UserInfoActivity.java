/*
 * Shows and edits the logged-in user's name and phone, and offers a password change and a logout.
 * onCreate first fills the form from the user stored in preferences, then reloads it from the
 * server. fill records the loaded values as the originals and masks the phone. Saving sends the
 * name and phone fields, which the save listener sets beforehand. A successful answer writes them
 * into the stored user and closes the screen with RESULT_OK. Logout goes through a confirm dialog
 * whose buttons are handled by separate listeners.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

/**
 * The logged-in user's profile: name and phone (saved through InnmallApi.modifyUser), the
 * password change screen, and logout.
 */
public class UserInfoActivity extends InnBaseActivity implements TaskCallback {
    /** The user last loaded here; UserInfoPasswordClickListener reads it. */
    static User currentUser;

    /**
     * The values to send, set before saveUserInfo runs and written into the stored user on
     * success.
     */
    String name;
    String phone;
    /**
     * Name and phone as last loaded, empty when the user had none; the name watcher compares
     * against originalName.
     */
    String originalName = "";
    String originalPhone = "";
    boolean isAuthorizing;

    @InjectView(id = R.id.userinfo_cardno_tv)
    TextView cardnoView;
    @InjectView(id = R.id.userinfo_name_et)
    EditText nameEdit;
    @InjectView(id = R.id.userinfo_phone_et)
    EditText phoneEdit;
    @InjectView(id = R.id.userinfo_password_tv)
    View passwordView;
    @InjectView(id = R.id.userinfo_save_btn)
    Button saveButton;
    @InjectView(id = R.id.userinfo_logout_btn)
    Button logoutButton;

    private PhoneMaskTextWatcher phoneWatcher;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
        // The slide-in transition is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            ActivityAnimator.overrideRightTransition((Activity) context);
        }
    }

    @Override
    protected final String getPageName() {
        return "userinfo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_activity);
        setTitle("个人信息");
        titleBar.setLeftClickListener(new UserInfoCloseClickListener(this));
        saveButton.setOnClickListener(new UserInfoSaveClickListener(this));
        passwordView.setOnClickListener(new UserInfoPasswordClickListener(this));
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is TRUE while the trimmed name equals the loaded one; for example, "Ann
                // " against "Ann" still counts as unchanged.
                nameEdit.setTag(Boolean.valueOf(TextUtils.equals(s.toString().trim(), originalName)));
            }
        });
        User stored = PrefsUtil.getUser();
        if (stored != null) {
            // The stored user is shown at once, so the form is filled while the server answer is
            // pending.
            currentUser = stored;
            fill(stored);
        }
        loadUserInfo();
    }

    /**
     * Fetches the user from the server; UserInfoLoadCallback shows it.
     */
    final void loadUserInfo() {
        UserInfoTask task = new UserInfoTask(this);
        // The progress dialog appears only when no user is cached yet.
        task.setShowProgress(currentUser == null);
        task.setMessage("正在加载您的信息");
        task.addCallback(new UserInfoLoadCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /**
     * Fills the form from user; the phone is shown masked. A missing user keeps what is shown.
     */
    final void showUser(User user) {
        // On a null answer or a stat other than 1, the form stays as it is, currentUser falls back
        // to the stored user, and the server's msg is shown when there was an answer.
        if (user == null || user.getStat() != 1) {
            // keep what is shown; the password screen needs a user
            currentUser = PrefsUtil.getUser();
            if (user != null) {
                ToastUtil.showMessageToast(this, user.getMsg());
            }
            return;
        }
        fill(user);
    }

    private void fill(User user) {
        originalName = user.getName() == null ? "" : user.getName();
        originalPhone = user.getPhone() == null ? "" : user.getPhone();
        cardnoView.setText("会员卡号：" + (user.getCardno() == null ? "" : user.getCardno()));
        nameEdit.setText(originalName);
        nameEdit.setTag(Boolean.TRUE);
        // The old watcher is removed before setText so that it does not handle the masked text; a
        // new one is built for the new original phone.
        if (phoneWatcher != null) {
            phoneEdit.removeTextChangedListener(phoneWatcher);
        }
        // The phone is shown masked, and its tag TRUE marks it as unchanged.
        phoneEdit.setText(maskPhone(originalPhone));
        phoneEdit.setTag(Boolean.TRUE);
        phoneWatcher = new PhoneMaskTextWatcher(this, phoneEdit, originalPhone, (byte) 0);
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    private static String maskPhone(String phone) {
        // A null phone or one shorter than 8 characters is returned as is. Otherwise the first 3
        // and last 4 characters are kept, with stars in between: "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * Sends the checked name and phone (UserInfoSaveClickListener has set them).
     */
    final void saveUserInfo() {
        UserInfoModifyTask task = new UserInfoModifyTask(this, this, name, phone);
        task.addCallback(this);
        TaskManager.getInstance().execute(task);
    }

    /**
     * The answer of UserInfoModifyTask.
     */
    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
        BaseModel model = (BaseModel) result;
        // A null result (no answer) gives a generic retry toast.
        if (model == null) {
            ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT).show();
        } else if (model.getStat() == 1) {
            ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "修改成功~", Toast.LENGTH_SHORT).show();
            // The saved values go into currentUser, or else into the stored user; when neither
            // exists nothing is saved, but the screen still closes with RESULT_OK.
            User user = currentUser != null ? currentUser : PrefsUtil.getUser();
            if (user != null) {
                user.setName(name);
                user.setPhone(phone);
                PrefsUtil.save(user);
            }
            setResult(RESULT_OK);
            closeActivity();
        } else {
            ToastUtil.showMessageToast(this, model.getMsg());
        }
    }

    private void confirmLogout() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("确定要退出登录吗？");
        dialog.setPositiveButton("退出", new UserInfoConfirmDialogListener(this));
        dialog.setNegativeButton("取消", new UserInfoCancelDialogListener(this));
        dialog.show();
    }

    /**
     * Logout confirmed: UserInfoFetchTask calls InnmallApi.logout, UserInfoLogoutCallback clears
     * the login.
     */
    final void logout() {
        UserInfoFetchTask task = new UserInfoFetchTask(this, this, "正在退出");
        task.addCallback(new UserInfoLogoutCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /**
     * A WeChat authorization finished while this screen asked for it.
     */
    final void onAuthSuccess() {
        isAuthorizing = false;
        ToastUtil.showToastWithDuration(this, "授权成功~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user is reloaded when request 273 comes back with RESULT_OK.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            loadUserInfo();
        }
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        // The back transition is applied after super has closed the screen.
        ActivityAnimator.overrideBackTransition(this);
    }
}
