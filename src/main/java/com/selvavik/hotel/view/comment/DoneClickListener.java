/*
 * Returns the typed text as a new custom tag. The edit field is trimmed, and if nothing is left a
 * toast is shown and the screen stays open. Otherwise RESULT_OK is set with a TagU named by the
 * text under "tagu", and the activity closes.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.widget.ToastUtil;

final class DoneClickListener implements View.OnClickListener {
    final TagListActivity activity;

    DoneClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final String trim = this.activity.tagEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.makeToast(this.activity, "\u8bf7\u8f93\u5165\u6807\u7b7e\u5185\u5bb9", 1000).show();
            return;
        }
        final TagsListModel.TagU tagU = new TagsListModel.TagU();
        tagU.name = trim;
        final Intent intent = new Intent();
        intent.putExtra("tagu", tagU);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.closeActivity();
    }
}
