/*
 * Lets a member change the password of the card number passed in the "cardno" extra. onCreate
 * reads that extra once and wires the submit button. onClick checks the three fields and runs a
 * PasswordSubmitTask through TaskManager only when all checks pass. That task gets a
 * UserPasswordSaveCallback holding the new password.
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
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

/**
 * Password change for the card number in extra "cardno". Answers RESULT_OK with the new password
 * under "password" (UserPasswordSaveCallback).
 */
public class UserPasswordActivity extends InnBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.userpwd_old_et)
    EditText oldPasswordEdit;
    @InjectView(id = R.id.userpwd_new_et)
    EditText newPasswordEdit;
    @InjectView(id = R.id.userpwd_confirm_et)
    EditText confirmPasswordEdit;
    @InjectView(id = R.id.userpwd_submit_btn)
    Button submitButton;

    String cardno;

    @Override
    protected final String getPageName() {
        return "userpassword";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userpassword_activity);
        setTitle("修改密码");
        titleBar.setLeftClickListener(new UserPasswordClickListener(this));
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // task as it is.
        cardno = getIntent().getStringExtra("cardno");
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirm = confirmPasswordEdit.getText().toString().trim();
        // Only the first failing check shows a toast. For example, an empty old password with a
        // 4-character new one reports only the missing old password.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToastWithDuration(this, "请输入原密码~", Toast.LENGTH_SHORT).show();
        } else if (newPassword.length() < 6) {
            ToastUtil.showToastWithDuration(this, "新密码至少6位~", Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirm)) {
            ToastUtil.showToastWithDuration(this, "两次输入的新密码不一致~", Toast.LENGTH_SHORT).show();
        } else {
            // PasswordSubmitTask hands its three values to modifyPassword(cardNo, oldPassword, newPassword)
            PasswordSubmitTask task = new PasswordSubmitTask(this, this, cardno, oldPassword, newPassword);
            task.addCallback(new UserPasswordSaveCallback(this, newPassword));
            TaskManager.getInstance().execute(task);
        }
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        ActivityAnimator.overrideBackTransition(this);
    }
}
