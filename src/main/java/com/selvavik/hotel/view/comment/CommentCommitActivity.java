/*
 * Collects a rating, text, picture and share choice, and sends them as one Comment through a
 * CommentUploadTask run by TaskManager. A tap on the picture opens the system picker under
 * REQUEST_PICK. The picked URI goes to the picture editor under REQUEST_PICTURE. The tagging
 * screen forwards its result, so the "img" path and the "tags" list come back to onActivityResult
 * under REQUEST_PICTURE. pictureFile and pictureTags hold that result until commitComment checks
 * the form and copies it into the Comment.
 */
package com.selvavik.hotel.view.comment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Writes a comment on a hotel (extra "hid", optional "orderId"): a rating, the text, and a
 * picture framed and tagged through CommentPicEditActivity / CommentPicTagEditActivity. The two
 * check boxes exclude each other and pick where the comment is shared to (share_id "1" friends,
 * "2" moments). CommitClickListener sends it; CommentCommitCallback posts CommentCommittedEvent.
 */
public class CommentCommitActivity extends InnActivity implements View.OnClickListener {

    /**
     * Request codes for the system picker and for the forwarded crop-and-tag result.
     */
    static final int REQUEST_PICK = 11;
    static final int REQUEST_PICTURE = 12;

    String hid;
    String orderId;
    CompoundButton firstCheckBox;
    CompoundButton secondCheckBox;
    RatingBar ratingBar;
    EditText contentInput;
    ImageView pictureView;
    TextView tagsView;
    TitleBar titleBar;
    /**
     * Stays null until a tagged picture returns; commitComment refuses to send while it is null.
     */
    String pictureFile;
    /**
     * Never null: it starts empty and is replaced by an empty list when a result carries no tags.
     */
    ArrayList<CommentTag> pictureTags = new ArrayList<CommentTag>();

    public static void launch(Activity activity, String hid) {
        Intent intent = new Intent(activity, CommentCommitActivity.class);
        intent.putExtra("hid", hid);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "commentcommit";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_commit_activity);
        hid = getIntent().getStringExtra("hid");
        orderId = getIntent().getStringExtra("orderId");
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The activity itself handles back, so onClick treats any view other than the picture as
        // back.
        titleBar.setLeftClickListener(this);
        titleBar.setCenterText(getString(R.string.comment_write));
        ratingBar = (RatingBar) findViewById(R.id.commit_rating);
        contentInput = (EditText) findViewById(R.id.commit_content);
        pictureView = (ImageView) findViewById(R.id.commit_picture);
        tagsView = (TextView) findViewById(R.id.commit_tags);
        firstCheckBox = (CompoundButton) findViewById(R.id.commit_share_friends);
        secondCheckBox = (CompoundButton) findViewById(R.id.commit_share_moments);
        // Checking one clears the other.
        firstCheckBox.setOnCheckedChangeListener(new UncheckSecondListener(this));
        secondCheckBox.setOnCheckedChangeListener(new UncheckFirstListener(this));
        pictureView.setOnClickListener(this);
        findViewById(R.id.commit_button).setOnClickListener(new CommitClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit_picture) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (android.content.ActivityNotFoundException e) {
                ToastUtil.showMessageToast(this, getString(R.string.comment_pic_failed));
            }
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result is ignored, and the previously chosen picture stays.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A pick result without a URI matches neither branch and does nothing.
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            CommentPicEditActivity.launch(this, data.getData(), REQUEST_PICTURE);
        } else if (requestCode == REQUEST_PICTURE) {
            pictureFile = data.getStringExtra("img");
            ArrayList<CommentTag> tags = (ArrayList<CommentTag>) data.getSerializableExtra("tags");
            pictureTags = tags != null ? tags : new ArrayList<CommentTag>();
            // The full file is decoded as it is; if decoding fails, null clears the preview.
            pictureView.setImageBitmap(BitmapFactory.decodeFile(pictureFile));
            StringBuilder names = new StringBuilder();
            // Tag names are joined with two spaces, for example "Pool  Lobby".
            for (CommentTag tag : pictureTags) {
                if (names.length() > 0) {
                    names.append("  ");
                }
                names.append(tag.name);
            }
            tagsView.setText(names);
        }
    }

    /** Checks the form and sends the comment. */
    final void commitComment() {
        // Trimmed, so text made only of whitespace counts as empty.
        String content = contentInput.getText().toString().trim();
        // Ratings below one, such as 0 or 0.5, are rejected; the checks run in the order rating,
        // text, picture, and only the first failure shows a toast.
        if (ratingBar.getRating() < 1) {
            ToastUtil.showMessageToast(this, getString(R.string.comment_need_rating));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessageToast(this, getString(R.string.comment_need_content));
            return;
        }
        if (pictureFile == null) {
            ToastUtil.showMessageToast(this, getString(R.string.comment_need_picture));
            return;
        }
        Comment comment = new Comment();
        comment.hid = hid;
        comment.order_id = orderId;
        comment.content = content;
        // Cast to int, so 3.5 stars is sent as "3".
        comment.vated = String.valueOf((int) ratingBar.getRating());
        // Device-local time, formatted as year-month-day and 24-hour time.
        comment.created_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The first box is checked first; the two boxes exclude each other, and with neither
        // checked share_id is null.
        comment.share_id = firstCheckBox.isChecked() ? "1" : secondCheckBox.isChecked() ? "2" : null;
        comment.localImgFile = pictureFile;
        // A copy, so a later picture result does not change the list already given to the task.
        List<CommentTag> tags = new ArrayList<CommentTag>(pictureTags);
        comment.tags = tags;
        CommentUploadTask task = new CommentUploadTask(this, comment);
        task.setMessage(getString(R.string.comment_sending));
        task.addCallback(new CommentCommitCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /**
     * Sets RESULT_OK before closing, for any caller that waits for a result.
     */
    final void finishAfterSubmit() {
        setResult(RESULT_OK);
        closeActivity();
    }
}
