/*
 * Turns a successful tag response into the data TagListActivity shows. It groups the result by
 * kind into groupedTags, derives groupTitles, builds the expanded list through initGroupAdapter
 * and creates the history adapter from the user tags. The loading indicator is hidden on every
 * outcome. A null response, or one whose stat is not 1, stops there.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

final class TagsCallback implements TaskCallback {
    final TagListActivity activity;

    TagsCallback(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished(final Object o, final AsyncDialogTask asyncDialogTask, final Exception ex) {
        final TagsListModel tagsListModel = (TagsListModel) o;
        this.activity.netContainer.hideLoading();
        if (tagsListModel == null || tagsListModel.getStat() != 1) {
            return;
        }
        this.activity.groupedTags = new HashMap<String, List<TagsListModel.Tags>>();
        // The grouping removes entries from the list returned by getResult, so that list is empty
        // once the loop ends.
        final List<TagsListModel.Tags> result = tagsListModel.getResult();
        // Each pass moves the first remaining tag and every tag of the same kind into one group.
        while (!result.isEmpty()) {
            final TagsListModel.Tags tags = result.get(0);
            final String kind = tags.kind;
            result.remove(tags);
            final ArrayList<TagsListModel.Tags> list = new ArrayList<TagsListModel.Tags>();
            list.add(tags);
            int j = 0;
            // j advances only when nothing was removed, because a removal shifts the next tag into
            // slot j. Example: kinds [A,B,A,C] give group A holding the first and third tags, then
            // B, then C.
            while (j < result.size()) {
                final TagsListModel.Tags tags2 = result.get(j);
                if (tags2.kind.equals(tags.kind)) {
                    list.add(tags2);
                    result.remove(tags2);
                }
                else {
                    ++j;
                }
            }
            this.activity.groupedTags.put(kind, list);
        }
        final Set<String> keySet = this.activity.groupedTags.keySet();
        if (keySet != null) {
            // Titles follow HashMap iteration order, not the order in which kinds arrived from the
            // server.
            this.activity.groupTitles = Arrays.asList(keySet.toArray(new String[0]));
        }
        this.activity.initGroupAdapter();
        this.activity.userTags = tagsListModel.getUsertags();
        this.activity.userTagsAdapter = new UserTagsAdapter(this.activity, this.activity.userTags);
    }
}
