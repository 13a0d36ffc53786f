/*
 * Shows the debug request log as one block of text. launch() opens the screen, with a right-side
 * transition when the caller is an Activity. onCreate reads files/debuglog.txt whole, once, when
 * the screen is created, so later writes do not show until the screen is opened again.
 */
package com.selvavik.hotel.log.debuglog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows the debug request log that DebugLog writes to files/debuglog.txt.
 */
public class DebugActivity extends InnActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
        // Only an Activity can take a transition override, so other contexts open the screen
        // without one.
        if (context instanceof Activity) {
            ActivityAnimator.overrideRightTransition((Activity) context);
        }
    }

    @Override
    protected final String getPageName() {
        return "debuglog";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("调试日志");
        titleBar.setLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                closeActivity();
            }
        });
        TextView logView = (TextView) findViewById(R.id.debug_log_tv);
        // Starting empty means a missing file falls through to the placeholder below.
        String text = "";
        File file = new File(getFilesDir(), "debuglog.txt");
        try {
            if (file.exists()) {
                text = ListUtils.readString(new FileInputStream(file));
            }
        } catch (Exception e) {
            // A read error is shown in place of the log, as the exception's text.
            text = String.valueOf(e);
        }
        logView.setText(text.length() == 0 ? "暂无日志" : text);
    }
}
