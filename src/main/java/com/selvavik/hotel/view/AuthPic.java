/*
 * Shows a picture code for a phone number and checks what the user types against it on the server.
 * onCreate reads the phone, attaches the listeners and calls requestAuthPic at once. CodeTask
 * fetches the picture address and AuthPicCodeCallback passes it on through the handler. A confirm
 * click runs VerifyTask with the phone and the trimmed code, and VerifyPhoneCallback handles the
 * answer. Tapping the picture or the refresh view asks for a fresh picture, in the same way as the
 * first one.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.AuthPicUrl;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

/**
 * Picture captcha for a phone (extras "phone", "UpDatePhone"): shows the code picture from
 * /user/v1/alidatecode and checks the typed code with /user/v1/phoneauth (VerifyPhoneCallback).
 */
public class AuthPic extends InnBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.authpic_code_iv)
    RemoteImageView codeImageView;
    @InjectView(id = R.id.authpic_loading)
    View loadingView;
    @InjectView(id = R.id.authpic_refresh_tv)
    View refreshView;
    @InjectView(id = R.id.authpic_code_et)
    EditText codeEdit;
    @InjectView(id = R.id.authpic_confirm_btn)
    Button confirmButton;

    /**
     * Created with this activity so that results from task callbacks reach its views.
     */
    Handler handler = new AuthPicMessageHandler(this);
    String phone;
    /**
     * Read from the intent here, for code outside this class to use.
     */
    boolean updatePhone;

    @Override
    protected final String getPageName() {
        return "authpic";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authpic_activity);
        setTitle("验证");
        setTitleClickListener(null);
        phone = getIntent().getStringExtra("phone");
        updatePhone = getIntent().getBooleanExtra("UpDatePhone", false);
        // Confirm starts disabled; in this class the code watcher is the only listener on the
        // input.
        codeEdit.addTextChangedListener(new VerificationCodeWatcher(this, (byte) 0));
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        refreshView.setOnClickListener(new AuthPicResendClickListener(this));
        codeImageView.setOnClickListener(new AuthPicRefreshClickListener(this));
        // The first picture is requested as soon as the screen is built, with no user action.
        requestAuthPic();
    }

    /**
     * Asks for a new code picture; AuthPicCodeCallback hands its address to the handler.
     */
    final void requestAuthPic() {
        CodeTask task = new CodeTask(this);
        // The picture loads without a progress dialog, so the loading view is the only cue.
        task.setShowProgress(false);
        task.addListener(new AuthPicCodeCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /**
     * Shows the loading view and asks for a new picture.
     */
    final void refresh() {
        loadingView.setVisibility(View.VISIBLE);
        requestAuthPic();
    }

    @Override
    public void onClick(View v) {
        // Input that is empty after trimming sends nothing, and the screen stays as it is.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        VerifyTask task = new VerifyTask(this, phone, code);
        task.addCallback(new VerifyPhoneCallback(this));
        TaskManager.getInstance().execute(task);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        // The left-hand transition is applied after closing so that it replaces the default
        // animation.
        ActivityAnimator.overrideLeftTransition(this);
    }

    /** Fetches the code picture's address. */
    static final class CodeTask extends AsyncDialogTask<AuthPicUrl> {
        CodeTask(Context context) {
            super(context);
        }

        @Override
        protected AuthPicUrl fetchData() throws Exception {
            String json = InnmallApi.getValidateCode();
            // An empty response body yields a null result instead of a parse error.
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AuthPicUrl.class);
        }
    }

    /** Checks the typed code for the phone. */
    static final class VerifyTask extends AsyncDialogTask<Object> {
        private final String phone;
        private final String code;

        VerifyTask(Context context, String phone, String code) {
            // Unlike CodeTask, this task shows a progress dialog with this text while the check
            // runs.
            super(context, "正在验证");
            this.phone = phone;
            this.code = code;
        }

        @Override
        protected Object fetchData() throws Exception {
            // The raw answer of the API is passed to VerifyPhoneCallback unchanged.
            return InnmallApi.verifyPhone(phone, code);
        }
    }
}
