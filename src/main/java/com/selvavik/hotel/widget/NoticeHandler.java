/*
 * Counts up a number inside MainNoticeView's notice text by posting messages to itself. Each
 * message carries the count shown so far in arg1 and the ShowContent in obj. Each step adds
 * scrollSteps, caps the count at the target, puts it in place of the ${count} placeholder, and
 * styles the number and a trailing arrow. The next step is posted 50 ms later until the target is
 * reached. Text without the placeholder is shown unchanged and ends the loop.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.selvavik.hotel.model.MainNotice;
import com.belverix.android.R;

final class NoticeHandler extends Handler {
	final MainNoticeView noticeView;
	NoticeHandler(MainNoticeView noticeView) {
		this.noticeView = noticeView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (noticeView.notice != null && noticeView.notice.show != null) {
			int curCount = msg.arg1;
			MainNotice.ShowContent showContent = (MainNotice.ShowContent) msg.obj;
			String content = showContent.content;
			curCount += noticeView.scrollSteps;
			if (curCount >= showContent.count)
				curCount = showContent.count;
			int index = content.indexOf("${count}");
			
			TextView tv = ((TextView) noticeView.findViewById(R.id.content_tv));
			if (tv != null){
				if (index >= 0) {
					String c = String.valueOf(curCount);
					String replace = " "+c+" ";
					String text = content.replace("${count}", replace);
					text += " >>";
					SpannableString ss = new SpannableString(text);
					// The number starts one character after the placeholder because the
					// replacement adds a leading space; with index 3 and count 12 the span covers
					// characters 4 to 6.
					ss.setSpan(new TextAppearanceSpan(noticeView.getContext(),
							R.style.main_notice_num), index + 1, index + 1 + c.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The two arrow spans overlap: the first covers both closing characters and
					// the second restyles only the last one.
					ss.setSpan(new TextAppearanceSpan(noticeView.getContext(),
							R.style.main_notice_arrow1), ss.length() - 2,
							ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new TextAppearanceSpan(noticeView.getContext(),
							R.style.main_notice_arrow2), ss.length() - 1,
							ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(ss);
					/**
					 * 增加递归处理
					 */
					if (curCount  < showContent.count) {
						Message m = noticeView.handler.obtainMessage();
						m.what = 1;
						m.arg1 = curCount;
						m.obj = showContent;
						noticeView.handler.sendMessageDelayed(m, 50);
					}
					
				} else {
					tv.setText(content);
				}
			}
		}
	}
}
