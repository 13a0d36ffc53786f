/*
 * Runs the customer-service chat screen: it shows locally stored messages first, then polls the
 * server for new ones, and lets the user send text and images. On create it builds the list with a
 * progress header and starts a LoadMsgThread, which reads the local store and then starts the
 * first poll through schedulePoll. Every poll goes through the one Handler. pollRunnable starts a
 * fetch task. FetchMsgCallback shows the new messages and schedules the next poll, and
 * SaveMsgCallback writes them to the store. onPause removes any pending poll and onResume posts
 * one again. The server timeline is kept in preferences and passed with each fetch. The camera
 * path and the ids of uploading messages are carried across instance-state save and restore.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selvavik.hotel.data.ConsumerServiceMsgStore;
import com.selvavik.hotel.model.ConsumerServiceMsgList;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ImgPasteableEditText;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 客服与反馈界面
 * 
 */
public class ConsumerServiceActivity extends InnActivity  {

	private TitleBar titleBar;
	/**
	 * 消息拉取的时间线，获取网络数据时传入本字段
	 */
	String timeline;
	ListView msgListView;
	/**
	 * 新的一条消息的位置，用于控制自动滚动
	 */
	int newMsgPosition = 0;

	private View photoButton;
	private View cameraButton;
	ImgPasteableEditText inputEdit;
	String initialMsg;
	
	/**
	 * 消息列表的适配器
	 */
	ConsumerServiceMsgAdapter adapter;
	/**
	 * Header row at list position 0, above the messages. ScrollStateListener checks for this
	 * position to load older stored messages.
	 */
	View progressHeader;
	/**
	 * 轮询任务的handler
	 */
	Handler handler = new Handler();

	/**
	 * 界面是否暂停
	 */
	boolean paused = false;

	/**
	 * 是否继续消息轮询
	 */
	private boolean wasPaused = false;

	/**
	 * 从本地查询消息时的偏移量
	 */
	int queryOffset = Integer.MAX_VALUE;

	/**
	 * 标记是否正在获取本地消息
	 */
	boolean isLoading = false;

	private boolean fromPersonalCenter = false;

	/**
	 * 发送的消息ID
	 */
	ArrayList<String> uploadingMsgIds = new ArrayList<String>();
	
	/**
	 * 监听来自其他页面的发送消息
	 */
	BroadcastReceiver sendMsgReceiver = new SendMsgReceiver(this);

	/**
	 * 消息列表的滚动监听
	 */
	AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);

	/**
	 * 滚动到底部
	 */
	private Runnable scrollToBottomRunnable = new ScrollToBottomRunnable(this);

	/**
	 * Bottom panel with extra send actions; TouchHideListener hides it whenever the message list
	 * is touched.
	 */
	View attachPanel;
	
	/**
	 * One listener is shared by the photo, camera, extra and input views, so it must tell them
	 * apart by the clicked view.
	 */
	private View.OnClickListener clickListener = new ActionClickListener(this);

	/**
	 * Request codes that onActivityResult uses to route the album and camera results.
	 */
	private static final int REQUEST_CODE_ABLUMS = 0;
	private static final int REQUEST_CODE_CAMERA = 1;
	/**
	 * Path of the expected camera picture. It is saved in the instance state, so it survives if
	 * the activity is recreated while another app is in front, and it is cleared once the picture
	 * is sent.
	 */
	String cameraFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(sendMsgReceiver, new IntentFilter("com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.sendmsg"));
		
		Intent intent = getIntent();
		// Optional text from the caller that is sent automatically once the screen is built.
		initialMsg = intent.getStringExtra("textToSend");
		
		setContentView(R.layout.consumer_service_center_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText((CharSequence) "客服与反馈");
		titleBar.setLeftClickListener(new TitleBackListener(this));

		msgListView = (ListView) findViewById(R.id.lv_service_center);
		inputEdit = (ImgPasteableEditText) findViewById(R.id.edt_service_center_input);
		attachPanel = findViewById(R.id.addview);
		photoButton = findViewById(R.id.selphoto);
		cameraButton = findViewById(R.id.addCamera);
		
		photoButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_service_center_extra).setOnClickListener(clickListener);
		inputEdit.setOnClickListener(clickListener);
		inputEdit.setOnEditorActionListener(new EditorActionListener(this));

		adapter = new ConsumerServiceMsgAdapter(this, new ArrayList<ConsumerServiceMsgModel>(), msgListView);

		// The header is added before setAdapter because older Android releases reject
		// addHeaderView after an adapter is set.
		progressHeader = LayoutInflater.from(this).inflate(R.layout.consumerservice_progressbar, null);
		msgListView.addHeaderView(progressHeader);

		msgListView.setAdapter(adapter);
		msgListView.setOnScrollListener(scrollListener);
		msgListView.setOnTouchListener(new TouchHideListener(this));

		// Restores the timeline that FetchMsgCallback last saved, so the first poll continues from
		// where the previous session stopped.
		timeline = PrefsUtil.getString(this, "FIELD_TIMELINE", "");
		// Only starts the local load; the network poll begins when LoadMsgThread finishes and
		// calls schedulePoll.
		loadMessages(true);

		fromPersonalCenter = getIntent().getBooleanExtra("INTENT_IS_LAUNCHED_FROM_PERSONAL_CENTER", false);
		//如果初始文本不为空，则发送该条消息
		if (!TextUtils.isEmpty(initialMsg)) {
			// Sends the caller's text as the first user message, posted to run shortly after
			// onCreate rather than inside it.
			InnmallApp.getInstance().postDelayed(new SendInitialMsgRunnable(this), 500);
		}
	}

	/**
	 * 加载消息
	 * 
	 * @param refresh
	 *            是否是第一次加载
	 */
	synchronized void loadMessages(boolean refresh) {
		// Detaching the scroll listener stops idle-at-top events from reaching this method again;
		// this method never reattaches it.
		msgListView.setOnScrollListener(null);
		// synchronized together with the isLoading flag allows only one LoadMsgThread at a time.
		// The thread itself clears isLoading when it ends.
		if (isLoading) 
			return;
		isLoading = true;
		new LoadMsgThread(this, refresh).start();
	}
	
	/**
	 * 滚动到底部
	 */
	final void scrollToBottom() {
		// Removing the pending runnable first means a burst of calls produces only one scroll, 100
		// ms after the last call.
		handler.removeCallbacks(scrollToBottomRunnable);
		handler.postDelayed(scrollToBottomRunnable, 100);
	}

	@Override
	public final void closeActivity() {
		hideKeyboard();
		finish();
		ActivityAnimator.overrideRightTransition(this);
	}

	@Override
	protected final String getPageName() {
		return "CustomerService";
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Both values come back from onSaveInstanceState below and are restored before the base
		// class restores the views.
		cameraFile = savedInstanceState.getString("BUNDLE_CAMERA_FILE");
		uploadingMsgIds = savedInstanceState.getStringArrayList("BUNDLE_UPLOADING_MSG_IDS");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("BUNDLE_CAMERA_FILE", cameraFile);
		outState.putStringArrayList("BUNDLE_UPLOADING_MSG_IDS", uploadingMsgIds);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled here; cancelled or failed ones, and unknown request
		// codes, go to the base class.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ABLUMS:
				if (data != null) {
					// The app's own album picker returns a list of paths under "albums"; a content
					// or file Uri is converted only when that list is missing.
					ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("albums");
					if (paths == null && data.getData() != null) {
						// a system picker answers with a content uri instead of "albums"
						paths = pathOf(data.getData());
					}
					// Each picked path becomes its own image message, in the order the picker
					// returned them.
					if (paths != null && paths.size() > 0) {
						for (String uri : paths) {
							sendImageMsg(uri);
						}
					}
					return;
				} 
				// A successful album result without data falls through to the base class.
				break;
			case REQUEST_CODE_CAMERA:
				// Without a stored camera path there is nothing to send, so the user is told the
				// picture could not be obtained.
				if (cameraFile != null) {
					sendImageMsg(cameraFile);
					cameraFile = null;
					return;
				}
				ToastUtil.showToastWithDuration(this, "获取图片失败~", ToastUtil.durationLong).show();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Turns a picker Uri into at most one file path. A file Uri gives its path directly; otherwise
	 * the MediaStore DATA column is queried. On any failure the list is empty, not null, and the
	 * caller's size check then sends nothing.
	 */
	private ArrayList<String> pathOf(android.net.Uri uri) {
		ArrayList<String> paths = new ArrayList<String>();
		if ("file".equals(uri.getScheme())) {
			paths.add(uri.getPath());
			return paths;
		}
		android.database.Cursor c = null;
		try {
			c = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.Media.DATA }, null, null, null);
			if (c != null && c.moveToFirst() && c.getString(0) != null) {
				paths.add(c.getString(0));
			}
		} catch (Exception e) {
			// no readable path
		} finally {
			// The cursor is closed in finally, so it is released even when the query or a read
			// throws.
			if (c != null) {
				c.close();
			}
		}
		return paths;
	}

	/**
	 * 隐藏软件盘
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}
	
	/**
	 * Builds a "user_image" message whose text is the local path; PhotoPagerAdapter later reads
	 * that text as the image URL for this type.
	 */
	private void sendImageMsg(String uri) {
		ConsumerServiceMsgModel model = new ConsumerServiceMsgModel("user_image", uri);

		model.setSendTime(DateUtils.currentTime());
		// 用户发出的消息的值永远为0
		model.setIsSended(ConsumerServiceMsgModel.MSG_ISSENDED_SEND_INIT);
		// The user's own messages are created already marked as read.
		model.setIsReaded(1);
		model.setMsgid(UUID.randomUUID().toString());

		// The id is recorded before appendMsg, so the upload step can find the message among the
		// uploading ones.
		uploadingMsgIds.add(model.getMsgid());
		appendMsg(model);
	}
	

	/**
	 * 把消息添加到Listview的尾部
	 * 
	 * @param msg
	 *            消息
	 */
	void appendMsg(ConsumerServiceMsgModel msg) {
		// The message is shown, saved to the local store, and then handed to adapter.sendMsg for
		// upload, in that order.
		newMsgPosition = adapter.getCount() - 1;
		scrollToBottom();
		adapter.add(msg);
		ConsumerServiceMsgStore.saveMsg(msg);
		adapter.sendMsg(msg);
	}

	/** 重启消息拉取 */
	public final void schedulePoll() {
		// Removing any queued poll before posting keeps at most one pending poll. Because the
		// Handler was created on the main thread, the poll runs there even when LoadMsgThread
		// calls this method.
		handler.removeCallbacks(this.pollRunnable);
		handler.post(this.pollRunnable);
	}
	
	/**
	 * 获取消息的runnable
	 */
	Runnable pollRunnable = new FetchMsgRunnable(this);

	/**
	 * 获取消息的回调
	 */
	TaskCallback<ConsumerServiceMsgList> fetchCallback = new FetchMsgCallback(this);
	/**
	 * Fetch tasks get both objects: fetchCallback updates the screen, and readCallback saves the
	 * fetched messages to the local store.
	 */
	TaskListener<ConsumerServiceMsgList> readCallback = new SaveMsgCallback(this);

	@Override
	protected void onResume() {
		// wasPaused is false on the first resume after onCreate, where LoadMsgThread starts
		// polling, so this branch does not post a second poll.
		if (wasPaused) {
			wasPaused = false;
			paused = false;
			handler.post(pollRunnable);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		wasPaused = true;
		paused = true;
		// Drops the queued poll. Callbacks that arrive later also check paused, so no new poll is
		// scheduled while the screen is in the background.
		handler.removeCallbacks(pollRunnable);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sendMsgReceiver != null)
			unregisterReceiver(sendMsgReceiver);
	}

	/**
	 * Starts the screen without extras, so no initial text is sent, and applies the entry
	 * transition on the caller's context.
	 */
	public static final void launch(Context context) {
		context.startActivity(new Intent(context, ConsumerServiceActivity.class));
		ActivityAnimator.overrideBackTransition(context);
	}
}
