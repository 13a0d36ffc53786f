/*
 * Lets the user pick a comment tag and hands it back to the caller through the activity result.
 * launch stores a static mode and starts the screen for a result. onCreate wires the listeners and
 * starts LoadTagsTask, and TagsCallback then groups the fetched tags into groupedTags and
 * groupTitles, builds the expanded group list and creates the history adapter. A choice comes back
 * as a "tags" extra from the grouped list, or as a "tagu" extra from the history list or the typed
 * text. Touches and typing in the edit field show the search layout, and the delete button and the
 * transparent layer hide it again.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter;
import com.belverix.android.R;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class TagListActivity extends InnBaseActivity implements View.OnClickListener, View.OnTouchListener {
    @InjectView(id = R.id.transparentLayout)
    private View transparentView;
    @InjectView(id = R.id.searchLayout)
    private View searchLayout;
    @InjectView(id = R.id.delete_btn)
    private ImageButton deleteButton;
    @InjectView(id = R.id.tag_et)
    AutoCompleteTextView tagEditText;
    @InjectView(id = R.id.searchList)
    private ListView searchList;
    @InjectView(id = R.id.tag_list_view)
    private FloatingGroupExpandableListView tagListView;
    UserTagsAdapter userTagsAdapter;
    List<TagsListModel.TagU> userTags;

    private AdapterView.OnItemClickListener searchItemClickListener = new SearchItemClickListener(this);
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    /**
     * One-shot flag: when true, the next text change skips updateSearchVisibility and resets the
     * flag to false.
     */
    boolean suppressSearch;

    List<String> groupTitles;
    Map<String, List<TagsListModel.Tags>> groupedTags;
    FloatingHeaderAdapter expandableAdapter;

    /**
     * Static, so it is shared by every instance. launch sets it, the back paths read it to decide
     * whether to post TagListBackEvent, and finish resets it to 0.
     */
    static int launchMode;

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.comment_tag_list_activity);
        this.setTitle("标签列表");
        this.setTitleClickListener(new BackClickListener(this));
        this.setTitleButton("完成", new DoneClickListener(this));
        this.tagEditText.setOnTouchListener(this);
        this.tagEditText.addTextChangedListener(this.searchTextWatcher);
        this.deleteButton.setOnClickListener(this);
        this.transparentView.setOnClickListener(this);
        this.tagListView.setChildDivider(this.getResources().getDrawable(R.drawable.sepline_horizon_grey));
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.tagListView.setBackgroundColor(-1);
        this.tagListView.setOnChildClickListener(new ChildClickListener(this, (byte) 0));
        // Group clicks are consumed, so the groups that initGroupAdapter expands stay expanded.
        this.tagListView.setOnGroupClickListener(new NoGroupClickListener(this));
        this.loadUserTags();
    }

    /**
     * Called by TagsCallback once groupedTags and groupTitles are filled. The tag adapter is
     * wrapped in FloatingHeaderAdapter, which ChildClickListener later unwraps, and every group is
     * then expanded.
     */
    final void initGroupAdapter() {
        this.expandableAdapter = new FloatingHeaderAdapter(new TagsExpandableAdapter(this, this.groupedTags, this.groupTitles, (byte) 0));
        this.tagListView.setAdapter(this.expandableAdapter);
        int i = 0;
        while (i < this.expandableAdapter.getGroupCount()) {
            this.tagListView.expandGroup(i);
            ++i;
        }
    }

    /**
     * With an empty trimmed field, the delete button is hidden and the history list is attached
     * with its click listener. With text, the delete button is shown and the list keeps its
     * current adapter. The search layout is made visible in both cases.
     */
    final void updateSearchVisibility() {
        if (TextUtils.isEmpty(this.tagEditText.getText().toString().trim())) {
            this.deleteButton.setVisibility(View.GONE);
            this.searchList.setAdapter(this.userTagsAdapter);
            this.searchList.setOnItemClickListener(this.searchItemClickListener);
            this.searchLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.deleteButton.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returns false so the field still receives the touch for its own handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.getId() == R.id.tag_et) {
            this.tagEditText.requestFocus();
            this.updateSearchVisibility();
        }
        return false;
    }

    @Override
    public void onClick(final View view) {
        // Disabled views are ignored.
        if (!view.isEnabled()) {
            return;
        }
        if (view.getId() == R.id.delete_btn) {
            // setText(null) fires SearchTextWatcher, whose updateSearchVisibility makes
            // searchLayout visible again for the now empty text, so hiding it has to come after
            // this call.
            this.tagEditText.setText(null);
            this.tagEditText.clearFocus();
            this.searchLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.transparentLayout) {
            this.tagEditText.setText(null);
            this.tagEditText.clearFocus();
            if (this.searchLayout.getVisibility() != View.GONE) {
                this.searchLayout.setVisibility(View.GONE);
            }
        } else {
            // Other views return here, so the keyboard is hidden only for the two handled ids.
            return;
        }
        ((InputMethodManager) this.tagEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.tagEditText.getWindowToken(), 0);
    }

    @Override
    public final void closeActivity() {
        super.closeActivity();
        // Adds the right transition when closing, the counterpart of the left transition used in
        // launch.
        ActivityAnimator.overrideRightTransition(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Resetting the mode keeps a later screen opened another way from posting
        // TagListBackEvent.
        TagListActivity.launchMode = 0;
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. The hardware back key posts the same event as the title-bar
        // back action and still falls through to the default handling.
        if (keyEvent.getKeyCode() == 4 && TagListActivity.launchMode == 1) {
            EventBus.getDefault().post(new TagListBackEvent());
        }
        return super.onKeyDown(n, keyEvent);
    }

    /**
     * launchMode serves both as the static flag and as the request code, so the caller's
     * onActivityResult receives the same value.
     */
    public static final void launch(final Activity activity, final int launchMode) {
        TagListActivity.launchMode = launchMode;
        activity.startActivityForResult(new Intent(activity, TagListActivity.class), launchMode);
        ActivityAnimator.overrideLeftTransition(activity);
    }

    /**
     * Starts LoadTagsTask without a progress dialog and registers TagsCallback to fill the grouped
     * list and the history adapter. Retries come back here through loadData.
     */
    private void loadUserTags() {
        final LoadTagsTask loadTagsTask = new LoadTagsTask(this, this);
        loadTagsTask.setShowProgress(false);
        TaskManager.getInstance();
        TaskManager.execute(loadTagsTask);
        loadTagsTask.addCallback(new TagsCallback(this));
    }

    @Override
    protected final void loadData() {
        // Reached from RetryClickListener on the error view.
        this.loadUserTags();
    }
}
