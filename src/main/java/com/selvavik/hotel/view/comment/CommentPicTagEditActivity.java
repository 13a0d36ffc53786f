/*
 * Shows JPEG bytes from the intent in CustomTagImageView and collects tags placed on it. A tap
 * reported through onNewTag stores the point, sets editMode to NewTag and opens the tag picker.
 * onActivityResult adds the chosen tag at that point only while NewTag is set. A TagListBackEvent
 * received over EventBus resets the mode when the picker is left without a choice. finishTagging
 * writes the bytes to a cache file and turns each tag's position into percentages of the view size
 * before setting the result.
 */
package com.selvavik.hotel.view.comment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.belverix.android.R;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Puts tags on the cropped comment picture (extra "img", JPEG bytes). A tap on the picture picks a
 * tag from {@link TagListActivity} for that point. "Done" saves the picture to a file and returns
 * it as "img" (path) with "tags" (ArrayList of CommentTag, points in percent) to the caller of the
 * picture editor, whose result this screen forwards.
 */
public class CommentPicTagEditActivity extends InnActivity implements CustomTagImageView.NewTagListener {

    static final int REQUEST_TAG = 1;

    byte[] jpeg;
    CustomTagImageView imageView;
    TitleBar titleBar;
    /**
     * Guards onActivityResult, so a tag is only added for a tap that is still waiting for a pick.
     */
    TagEditMode editMode = TagEditMode.None;
    /**
     * View-pixel coordinates of the last tap, kept while the picker is open.
     */
    int newTagX;
    int newTagY;

    /** Opens the tagger; the calling picture editor hands its result request over and closes. */
    public static void launch(Activity activity, byte[] jpeg) {
        Intent intent = new Intent(activity, CommentPicTagEditActivity.class);
        intent.putExtra("img", jpeg);
        // FLAG_ACTIVITY_FORWARD_RESULT sends this screen's result to whoever started the calling
        // activity for a result; the caller finishes at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected String getPageName() {
        return "commentpictag";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_pic_tag_edit_activity);
        jpeg = getIntent().getByteArrayExtra("img");
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleBar.showRightText().setTitle(getString(R.string.comment_done)).setActiveClickListener(new TagEditClickListener(this));
        titleBar.setCenterText(getString(R.string.comment_tag_title));
        imageView = (CustomTagImageView) findViewById(R.id.tag_image);
        imageView.newTagListener = this;
        // Without bytes no image is shown, and finishTagging then closes without a result.
        if (jpeg != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        // Registered so that TagListBackEvent can reset editMode.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNewTag(int x, int y) {
        editMode = TagEditMode.NewTag;
        newTagX = x;
        newTagY = y;
        TagListActivity.launch(this, REQUEST_TAG);
    }

    /** The tag picker was left without a choice: no new tag. */
    public void onEventMainThread(TagListBackEvent event) {
        editMode = TagEditMode.None;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or arriving after the mode was reset, are ignored.
        if (requestCode != REQUEST_TAG || editMode != TagEditMode.NewTag) {
            return;
        }
        // Reset before the result code is checked, so a cancel also ends the pending tag.
        editMode = TagEditMode.None;
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The tag is read from "tags", with "tagu" as a fallback key.
        TagsListModel.TagU tag = (TagsListModel.TagU) data.getSerializableExtra("tags");
        if (tag == null) {
            tag = (TagsListModel.TagU) data.getSerializableExtra("tagu");
        }
        if (tag != null) {
            // The last argument is true for taps in the right half; for example, in a view 720 px
            // wide a tap at x 500 gives true.
            TagInfo info = imageView.addTag(newTagX, newTagY, tag.kind, tag.name, newTagX > imageView.getWidth() / 2);
            if (tag instanceof TagsListModel.Tags) {
                // Picks of the Tags subtype get state 101; other picks keep their default state.
                info.state = 101;
            }
        }
    }

    /** "Done": stores the picture and returns it with its tags. */
    final void finishTagging() {
        if (jpeg == null) {
            closeActivity();
            return;
        }
        // The timestamp in the cache file name gives each save its own file.
        File file = new File(getCacheDir(), "comment_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(jpeg);
        } catch (IOException e) {
            ToastUtil.showMessageToast(this, getString(R.string.comment_pic_failed));
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        ArrayList<CommentTag> tags = new ArrayList<CommentTag>();
        // At least 1, so an unmeasured view cannot cause a division by zero.
        int w = Math.max(1, imageView.getWidth());
        int h = Math.max(1, imageView.getHeight());
        for (TagInfo info : imageView.tags) {
            CommentTag tag = new CommentTag();
            tag.name = info.tagName;
            tag.kind = info.tagKind;
            // A selected tag is sent as "left", any other as "right".
            tag.align = info.selected ? "left" : "right";
            // Locale.US keeps a dot as the decimal mark; for example, left 180 in a view 720 px
            // wide gives "25.00".
            tag.x_percent = String.format(Locale.US, "%.2f", info.bounds.left * 100f / w);
            tag.y_percent = String.format(Locale.US, "%.2f", info.bounds.top * 100f / h);
            tags.add(tag);
        }
        Intent data = new Intent();
        data.putExtra("img", file.getAbsolutePath());
        data.putExtra("tags", tags);
        // Because of the forwarding flag, this result goes to the activity that started the
        // picture editor.
        setResult(RESULT_OK, data);
        closeActivity();
    }
}
