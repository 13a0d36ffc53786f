/*
 * Backs the customer-service chat list with the activity's msgs list, choosing each row's side,
 * colour, content and status, and turns row taps into a resend, a photo viewer or a link. New
 * messages arrive through add and older pages from the local store through addOlder, and both skip
 * ids already listed. sendMsg uploads a user message through UploadMsgTask. When the task
 * finishes, the callback records the outcome on the message, saves it to ConsumerServiceMsgStore,
 * refreshes the list and calls the activity's schedulePoll. The activity's uploadingMsgIds holds
 * the local ids of messages being sent; they are added before sending and removed when the upload
 * ends.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.data.ConsumerServiceMsgStore;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The chat rows: the user's messages on the right, the service's on the left; text, pictures
 * and link cards. sendMsg uploads a user's message through UploadMsgTask.
 */
public final class ConsumerServiceMsgAdapter extends BaseAdapter {
    final ConsumerServiceActivity activity;
    /**
     * The same list object the activity passed in, so every add here also changes the caller's
     * list.
     */
    final ArrayList<ConsumerServiceMsgModel> msgs;
    final ListView listView;
    /** Server ids of the messages this screen uploaded; their echo in a poll is not shown again. */
    final Set<String> uploadedIds = new HashSet<String>();

    public ConsumerServiceMsgAdapter(ConsumerServiceActivity activity, ArrayList<ConsumerServiceMsgModel> msgs,
            ListView listView) {
        this.activity = activity;
        this.msgs = msgs;
        this.listView = listView;
    }

    /**
     * Only the two user types count as the user's; every other msgtype, including unknown ones, is
     * drawn as the service's, on the left.
     */
    static boolean isUserMsg(ConsumerServiceMsgModel msg) {
        return ConsumerServiceMsgModel.MSG_TYPE_USER_TEXT.equals(msg.getMsgtype())
                || ConsumerServiceMsgModel.MSG_TYPE_USER_PIC.equals(msg.getMsgtype());
    }

    static boolean isImageMsg(ConsumerServiceMsgModel msg) {
        return ConsumerServiceMsgModel.MSG_TYPE_USER_PIC.equals(msg.getMsgtype())
                || ConsumerServiceMsgModel.MSG_TYPE_SERVER_PIC.equals(msg.getMsgtype());
    }

    /**
     * Appends msg unless a message with its id is already listed.
     */
    public final void add(ConsumerServiceMsgModel msg) {
        if (msg == null) {
            return;
        }
        // A message without an id skips both checks and is always appended, even when the same
        // text is already listed.
        if (!TextUtils.isEmpty(msg.getMsgid())) {
            // uploadedIds holds server ids of messages this screen already shows under their local
            // ids, so a poll returning one of them is dropped.
            if (uploadedIds.contains(msg.getMsgid())) {
                return;
            }
            for (ConsumerServiceMsgModel m : msgs) {
                if (msg.getMsgid().equals(m.getMsgid())) {
                    return;
                }
            }
        }
        msgs.add(msg);
        notifyDataSetChanged();
    }

    /**
     * Puts older messages (a page read from the store) before the listed ones.
     */
    final void addOlder(java.util.List<ConsumerServiceMsgModel> older) {
        // Each older message is compared with every listed one, so a page of p messages against n
        // rows costs p*n comparisons; older messages without an id are always kept.
        ArrayList<ConsumerServiceMsgModel> fresh = new ArrayList<ConsumerServiceMsgModel>();
        for (ConsumerServiceMsgModel m : older) {
            boolean known = false;
            for (ConsumerServiceMsgModel n : msgs) {
                if (!TextUtils.isEmpty(m.getMsgid()) && m.getMsgid().equals(n.getMsgid())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                fresh.add(m);
            }
        }
        // Inserted at index 0 as one block, so the page keeps its own order above the current
        // rows.
        msgs.addAll(0, fresh);
        notifyDataSetChanged();
    }

    /**
     * Uploads a user's text or picture message; on success it is marked sent, otherwise failed
     * (tap the failed row to send it again).
     */
    public final void sendMsg(final ConsumerServiceMsgModel msg) {
        boolean image = ConsumerServiceMsgModel.MSG_TYPE_USER_PIC.equals(msg.getMsgtype());
        // Pending rather than failed while the upload runs, so the row shows no resend text during
        // the upload.
        msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_INIT);
        // uploadMessage(msgguid, msgtype, text, file): the arguments go in that order
        UploadMsgTask task = new UploadMsgTask(activity, msg.getMsgid(),
                image ? ConsumerServiceMsgModel.MSG_SERVER_TYPE_IMG : ConsumerServiceMsgModel.MSG_SERVER_TYPE_TEXT,
                image ? "" : msg.getText(), image ? msg.getText() : null);
        // No progress dialog: the chat stays usable while messages upload.
        task.setShowProgress(false);
        task.addCallback(new TaskCallback() {
            @Override
            public void onTaskFinished(Object result, AsyncDialogTask t, Exception e) {
                // Null when the task produced no answer, which is handled as a failure below.
                ConsumerServiceMsgModel answer = (ConsumerServiceMsgModel) result;
                // Removed whatever the outcome, so a failed message can be put back by a tap on
                // its row.
                activity.uploadingMsgIds.remove(msg.getMsgid());
                // Only stat 1 counts as sent; a null answer or any other stat marks the message
                // failed, which shows the resend text on its row.
                if (answer != null && answer.getStat() == 1) {
                    if (!TextUtils.isEmpty(answer.getMsgid())) {
                        // The server's id, not the local one, is what a later poll returns, so it
                        // is remembered for add to skip.
                        uploadedIds.add(answer.getMsgid());
                    }
                    msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_SUCCESS);
                    if (!TextUtils.isEmpty(answer.getSendTime())) {
                        msg.setSendTime(answer.getSendTime());
                    }
                } else {
                    msg.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_FAIL);
                }
                try {
                    // A store error is swallowed so the list still refreshes; the stored row then
                    // keeps its earlier state.
                    ConsumerServiceMsgStore.saveMsg(msg);
                } catch (Exception ignored) {
                    // the row stays as it was
                }
                notifyDataSetChanged();
                // Called after every upload, successful or not.
                activity.schedulePoll();
            }
        });
        TaskManager.getInstance().execute(task);
    }

    @Override
    public final int getCount() {
        return msgs.size();
    }

    @Override
    public final ConsumerServiceMsgModel getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions and change whenever addOlder inserts rows at the top.
        return position;
    }

    static String formatTime(String sendTime) {
        // Only runs of ten or more digits are read as epoch times: exactly ten digits count as
        // seconds and are multiplied by 1000, longer runs as milliseconds; any other text is
        // returned as it is, and null stays null.
        if (sendTime != null && sendTime.matches("\\d{10,}")) {
            long millis = Long.parseLong(sendTime);
            if (sendTime.length() == 10) {
                millis *= 1000L;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
        }
        return sendTime;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below gets its text and visibility set on each call, or
        // an earlier row's state would show through.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.consumerservice_msg_item, parent, false);
        }
        final ConsumerServiceMsgModel msg = msgs.get(position);
        boolean mine = isUserMsg(msg);
        TextView timeView = (TextView) convertView.findViewById(R.id.cs_time_tv);
        LinearLayout bubble = (LinearLayout) convertView.findViewById(R.id.cs_bubble);
        TextView titleView = (TextView) convertView.findViewById(R.id.cs_title_tv);
        TextView textView = (TextView) convertView.findViewById(R.id.cs_text_tv);
        RemoteImageView imageView = (RemoteImageView) convertView.findViewById(R.id.cs_image_iv);
        TextView statusView = (TextView) convertView.findViewById(R.id.cs_status_tv);

        String time = formatTime(msg.getSendTime());
        timeView.setText(time);
        timeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bubble.getLayoutParams();
        lp.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
        bubble.setLayoutParams(lp);
        bubble.setBackgroundColor(mine ? Color.parseColor("#C8E6A0") : Color.WHITE);
        ((LinearLayout.LayoutParams) statusView.getLayoutParams()).gravity = Gravity.RIGHT;

        boolean card = ConsumerServiceMsgModel.MSG_TYPE_SERVER_CARD.equals(msg.getMsgtype());
        titleView.setVisibility(card && !TextUtils.isEmpty(msg.getTitle()) ? View.VISIBLE : View.GONE);
        titleView.setText(msg.getTitle());
        // Picture rows hide the text view; a user's picture is read from the local path kept in
        // text, a service picture loads its thumb URL and falls back to imgurl when thumb is
        // empty.
        if (isImageMsg(msg)) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (ConsumerServiceMsgModel.MSG_TYPE_USER_PIC.equals(msg.getMsgtype())) {
                imageView.setImageBitmap(ListUtils.readImage(msg.getText(), 240));
            } else {
                imageView.loadImage(TextUtils.isEmpty(msg.getThumb()) ? msg.getImgurl() : msg.getThumb());
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg.getText());
            // Cards show their text and add the image view only when they carry a thumb.
            if (card && !TextUtils.isEmpty(msg.getThumb())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadImage(msg.getThumb());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        // Only the user's failed messages show the resend hint; the service's rows never do.
        if (mine && msg.getIsSended() == ConsumerServiceMsgModel.MSG_ISSENDED_SEND_FAIL) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("发送失败，点击重发");
        } else {
            statusView.setVisibility(View.GONE);
        }

        // Set again on each bind so a recycled row always taps the message it now shows.
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMsgClick(msg);
            }
        });
        return convertView;
    }

    final void onMsgClick(ConsumerServiceMsgModel msg) {
        if (isUserMsg(msg) && msg.getIsSended() == ConsumerServiceMsgModel.MSG_ISSENDED_SEND_FAIL) {
            // Marked as uploading before sendMsg, whose callback removes it again when the upload
            // ends.
            activity.uploadingMsgIds.add(msg.getMsgid());
            sendMsg(msg);
            notifyDataSetChanged();
        } else if (isImageMsg(msg)) {
            // Collects every picture message in list order; position becomes the tapped one's
            // index within that subset, e.g. pictures at rows 2, 5 and 9 with row 5 tapped give
            // position 1.
            ArrayList<ConsumerServiceMsgModel> images = new ArrayList<ConsumerServiceMsgModel>();
            int position = 0;
            for (ConsumerServiceMsgModel m : msgs) {
                if (isImageMsg(m)) {
                    // Identity comparison, so it matches the tapped object itself, not an equal
                    // copy.
                    if (m == msg) {
                        position = images.size();
                    }
                    images.add(m);
                }
            }
            Intent intent = new Intent(activity, ConsumerServicePhotoActivity.class);
            intent.putExtra("INTENT_EXTRA_MODEL_ARRAYLIST", images);
            intent.putExtra("INTENT_EXTRA_MODEL_ARRAYLIST_POSITION", position);
            activity.startActivity(intent);
        } else if (ConsumerServiceMsgModel.MSG_TYPE_SERVER_CARD.equals(msg.getMsgtype()) && !TextUtils.isEmpty(msg.getLink())) {
            WebViewActivity.openUrl(activity, msg.getLink());
        }
    }
}
