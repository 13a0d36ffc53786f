/*
 * A loading dialog that inflates dialog_wait and binds its title and loading indicator. The
 * indicator starts and stops together with showing and dismissing the dialog.
 */
package com.belverix.android.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belverix.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitDialog extends AlertDialog {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingView;

    private String titleText;

    private Context context;

    public WaitDialog(@NonNull Context context, @StyleRes int themeResId, String titleText) {
        super(context, themeResId);
        this.context = context;
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);
        // Binding must follow setContentView because the views exist only after inflation.
        // setTitleText must follow binding because mTitle is null before it.
        ButterKnife.bind(this);
        setTitleText(titleText);
    }

    public void setTitleText(String text) {
        this.titleText = text;
        // Null text keeps what the layout shows. Non-null text needs mTitle, so pass text only
        // after the dialog has been created.
        if (this.titleText != null) {
            mTitle.setText(this.titleText);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog the first time, so mLoadingView is bound by the time
        // this runs.
        mLoadingView.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLoadingView.hide();
    }
}
