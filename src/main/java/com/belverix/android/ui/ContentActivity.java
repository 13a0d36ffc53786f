/*
 * Hosts one WebViewFragment built from the launching intent's extras and decides where back
 * navigation goes. When no fragment handles back, a launch flagged is_from_external opens
 * MainActivity before this activity is finished through ActivityStack.
 */
package com.belverix.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.belverix.android.R;
import com.belverix.android.app.ActivityStack;

public class ContentActivity extends BaseActivity {
    private WebViewFragment webViewFragment;
    private boolean isFromExternal;
    @BindView(R.id.root_layout)
    FrameLayout mRootLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFragments() {
        // Requires the launching intent to carry extras; the whole bundle goes to
        // WebViewFragment.newInstance.
        Bundle bundle = getIntent().getExtras();
        isFromExternal = bundle.getBoolean("is_from_external");
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(bundle);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.root_layout, webViewFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of losing the transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 按返回键处理
    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            // For an external launch MainActivity is started before finishing, so back lands on
            // the main screen.
            if (isFromExternal) {
                startActivity(new Intent(ContentActivity.this, MainActivity.class));
                ActivityStack.getInstance().finishActivity(ContentActivity.this);
            } else {
                ActivityStack.getInstance().finishActivity(ContentActivity.this);
            }
        }
    }

}
