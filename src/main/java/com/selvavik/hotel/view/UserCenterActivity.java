/*
 * Fragment for the user center: a list of entries plus a header that shows the login state. A
 * result cached under the "usercenter" key is rendered first. ConfigFetchTask then reports through
 * onTaskFinished, which caches a successful result and renders it again. Badge counts come from
 * PullTaskManager and refresh whenever EventBus posts a PullResultEvent. A click that needs a
 * login stores pendingType (and sometimes selectedItem) and opens the login screen. The
 * LoginStateEvent handler later finishes that navigation and clears both fields.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.balance.MyBalanceActivity;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserCenterItem;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.protocol.model.UserCenterResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.ConfigFetchTask;
import com.selvavik.hotel.task.PullResultEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;
import com.selvavik.hotel.webhacker.cache.FileCache;
import com.selvavik.hotel.widget.InnTextItem;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends InnFragment implements View.OnClickListener, TaskCallback {
  @InjectView(id = R.id.mNetBaseContainer)
  NetBaseContainer netContainer;

  @InjectView(id = R.id.content_view)
  View contentView;
  @InjectView(id = R.id.userinfo_view)
  View userInfoView;
  @InjectView(id = R.id.name_tv)
  TextView nameView;
  @InjectView(id = R.id.login_view)
  View loginView;
  @InjectView(id = R.id.logined_view)
  View loggedInView;
  @InjectView(id = R.id.userrank_tv)
  TextView rankView;
  @InjectView(id = R.id.itemviewgroup)
  ViewGroup itemContainer;

  /**
   * Result currently shown, from the cache or the latest successful fetch. renderItems and
   * refreshBadges both read it and do nothing while it is null.
   */
  UserCenterResult result;

  @Override
  public final void onTaskFinished(final Object result, AsyncDialogTask task, final Exception ex) {
    // The task result is cast to UserCenterResult; a null result means the fetch failed, and ex
    // holds the cause.
    final UserCenterResult ucResult = (UserCenterResult) result;
    if (ucResult != null) {// 有信息
      // Only stat 1 counts as success. Any other stat shows the server message as a toast and
      // keeps whatever is already displayed.
      if (ucResult.getStat() == 1) {
        try {
          // The successful result is written to the same "usercenter" entry that loadData reads at
          // startup. A failed write is ignored, and the fresh data is still rendered.
          FileCache.getInstance(this.getActivity()).put("usercenter", new ByteArrayInputStream(ListUtils.serialize(ucResult)));
        } catch (Exception e) {

        }
        this.result = ucResult;
        // renderItems must run before refreshBadges, because the badge pass finds each row by the
        // item object set as its tag.
        renderItems();
        refreshBadges();
      } else {
        ToastUtil.showMessageToast(this.getActivity(), ucResult.getMsg());
      }
      return;
    }

    // 报异常，有数据则显示，否则显示错误消息
    if (itemContainer == null || itemContainer.getChildCount() <= 0) {
      String errorMsg = ExceptionMessages.getSilentErrorMessage(getActivity(), ex);
      netContainer.showError(errorMsg, new UserCenterClickListener(this, (byte) 0));
    }
  }

  @Override
  protected final String getPageName() {
    return "personalcenter";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be inflated before the injected views are used on the next line.
    this.inflateView(R.layout.usercenter_activity);
    userInfoView.setBackgroundDrawable(ThemeResources.getDrawable(getActivity(), "userinfo_bg", R.drawable.userinfo_bg));
    // Registering here lets the onEventMainThread methods below receive PullResultEvent and
    // LoginStateEvent on the main thread.
    EventBus.getDefault().register(this);
    loadData();
  }

  final void loadData() {
    // The content is hidden behind the loading view until a cached or fetched result calls
    // renderItems.
    contentView.setVisibility(View.GONE);
    netContainer.showLoading();
    try {
      // 文件读取
      InputStream historyStream = FileCache.getInstance(getActivity()).get("usercenter");
      if (historyStream != null) {
        try {
          // Reading the cache back restores the object stored in onTaskFinished. Any read or cast
          // failure falls into the outer catch and simply skips the cached render.
          UserCenterResult ucResult = (UserCenterResult) new java.io.ObjectInputStream(historyStream).readObject();
          if (ucResult != null) {
            this.result = ucResult;
            renderItems();
            refreshBadges();
          }
        } finally {
          // The stream is closed even when deserializing throws.
          historyStream.close();
        }
      }
    } catch (Exception e) {
    }
    // 拉取配置
    ConfigFetchTask configFetchTask = new ConfigFetchTask(getActivity());
    // The config task always runs and reports to onTaskFinished; the user info task runs only for
    // a logged-in user and uses its own callback.
    configFetchTask.addCallback(this);
    TaskManager.getInstance().execute(configFetchTask);
    if (AppConfig.isLoggedIn()) {
      UserInfoTask userInfoTask = new UserInfoTask(getActivity());
      userInfoTask.setShowProgress(false);
      userInfoTask.addCallback(new UserCenterLoadCallback(this));
      TaskManager.getInstance().execute(userInfoTask);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so a login or logout done in another screen shows up when the user
    // returns.
    refreshLoginState();
  }

  final void refreshLoginState() {
    User loginUser = PrefsUtil.getUser();
    if (AppConfig.isLoggedIn()) {
      loggedInView.setVisibility(View.VISIBLE);
      loginView.setVisibility(View.GONE);
      if (loginUser != null) { // null until UserInfoTask has stored the user after a login
        nameView.setText(loginUser.getName());
        rankView.setText(ListUtils.concat(loginUser.getVipName(), "：", loginUser.getCardno()));
      }
    } else {
      loggedInView.setVisibility(View.GONE);
      loginView.setVisibility(View.VISIBLE);
    }
    // Set on every refresh; onClick tells the header apart from the list rows by the view id.
    userInfoView.setOnClickListener(this);
  }

  private void renderItems() {
    if (result != null) {
      netContainer.hideError();
      contentView.setVisibility(View.VISIBLE);
      ArrayList<UserCenterItem> items = result.getItems();
      int size = ListUtils.size(items);
      if (size > 0) {
        // Old rows are removed first, so rendering the cache and then the fetched result does not
        // add the rows twice.
        itemContainer.removeAllViews();
        itemContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
          UserCenterItem item = items.get(i);
          InnTextItem textItem = new InnTextItem(getActivity());
          textItem.setTitle(item.getName());
          textItem.hideArrow();
          textItem.setOnClickListener(this);
          textItem.setIcon(item.getLogo());
          // 绑定数据，以便跳转时使用
          textItem.setTag(item);
          itemContainer.addView(textItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          // A separator follows every row except the last: 3 items give 3 rows and 2 separators, 5
          // children in all.
          if (i != size - 1) {
            View sepView = LayoutInflater.from(getActivity()).inflate(R.layout.sepline_view, itemContainer, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The separator starts 53dp from the left edge, converted to pixels for the current
            // screen density.
            params.leftMargin = ViewUtility.dpToPx(getActivity(), 53.0F);
            itemContainer.addView(sepView, params);
          }
        }
      } else {
        // An empty or missing item list hides the container and leaves its old child views in
        // place.
        itemContainer.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 更新角标数量
   */
  private void refreshBadges() {
    if (result != null) {
      if (ListUtils.size(result.getItems()) > 0) {
        // Each row is located by its tag, so a row whose item is no longer in the current result
        // gets no badge update.
        if (itemContainer != null) {
          for (UserCenterItem item : result.getItems()) {
            View itemView = itemContainer.findViewWithTag(item);
            if (itemView instanceof InnTextItem) {
              InnTextItem textItem = (InnTextItem) itemView;
              if (TextUtils.equals(item.getType(), "mycards")) {
                // For "mycards" and "wallet", the strings from PullTaskManager are shown as they
                // are.
                textItem.setAngleText(PullTaskManager.getInstance().getBalanceAndCouponCount());
              } else if (TextUtils.equals(item.getType(), "other")) {
                // nothing to do
              } else if (TextUtils.equals(item.getType(), "mycoupons")) {
                PullModel model = PullTaskManager.getInstance().getPullModel("coupon");
                // A missing model or a count of 0 sets an empty string, which clears the badge; a
                // count of 3 shows "3".
                if (model != null && model.getCount() > 0) {
                  textItem.setAngleText(String.valueOf(model.getCount()));
                } else {
                  textItem.setAngleText("");
                }
              } else if (TextUtils.equals(item.getType(), "feedback")) {
                PullModel model = PullTaskManager.getInstance().getPullModel("customservice");
                if (model != null && model.getCount() > 0) {
                  textItem.setAngleText(String.valueOf(model.getCount()));
                } else {
                  textItem.setAngleText("");
                }
              } else if (TextUtils.equals(item.getType(), "wallet")) {
                textItem.setAngleText(PullTaskManager.getInstance().getShareCardCount());
              }
            }
          }
        }
      }
    }
  }

  /**
   * Fired after a pull finishes, so badge counts follow the latest PullTaskManager data.
   */
  public void onEventMainThread(final PullResultEvent event) {
    refreshBadges();
  }

  /**
   * The click type waiting for a login, set by goLogin; empty or null when nothing is waiting.
   */
  String pendingType;
  /**
   * The clicked item, kept only when its URL is needed after the login finishes.
   */
  UserCenterItem selectedItem;

  public void onEventMainThread(LoginStateEvent event) {
    // 本fragment未添加的话，就不处理了
    if (this.isAdded()) {
      if (event != null && event.loggedIn) {
        refreshLoginState();
        // A login started from the header reloads the user info with a visible progress dialog.
        // Any other login first syncs the user info quietly, then opens the screen that was
        // waiting.
        if (TextUtils.equals(pendingType, "userinfo")) {
          UserInfoTask userInfoTask = new UserInfoTask(getActivity());
          userInfoTask.setMessage("正在加载您的信息");
          userInfoTask.setShowProgress(true);
          userInfoTask.addCallback(new UserCenterRetryCallback(this));
          TaskManager.getInstance().execute(userInfoTask);
        } else {
          UserInfoTask userInfoTask = new UserInfoTask(getActivity());
          userInfoTask.setShowProgress(false);
          userInfoTask.addCallback(new UserCenterSyncCallback(this));
          TaskManager.getInstance().execute(userInfoTask);
          if (TextUtils.equals(pendingType, "mycards")) {
            MemberCardActivity.startMemberCard(getActivity());
          } else if (TextUtils.equals(pendingType, "wallet")) {
            MyBalanceActivity.start(getActivity());
          } else if (TextUtils.equals(pendingType, "myorders")) {
            OrderListActivity.start(getActivity());
          } else if (TextUtils.equals(pendingType, "myhotels")) {
            FavoriteActivity.start(getActivity());
          } else if (TextUtils.equals(pendingType, "mykjinfo")) {
            // The URL is used only if the stored item is still a "mykjinfo" item.
            if (selectedItem != null && TextUtils.equals(selectedItem.getType(), "mykjinfo")) {
              WebViewActivity.openUrl(getActivity(), selectedItem.getUrl());
            }
          } else if (TextUtils.equals(pendingType, "wallet")) {
            UserWalletActivity.start(getActivity());
          } else if (TextUtils.equals(pendingType, "mycoupons")) {
            // Reached by any "wap" item clicked while logged out, because onClick always stores
            // those under "mycoupons". The stored item's URL opens as it is, with no channel
            // parameter.
            if (selectedItem != null) {
              WebViewActivity.openUrl(getActivity(), selectedItem.getUrl());
            }
          }
        }
      }
      // Cleared after any logged-in or logged-out event, so a cancelled login does not fire a
      // stale navigation later.
      pendingType = "";
      selectedItem = null;
    }
  }

  private void goLogin(String type) {
    // Must be stored before the login screen opens; the LoginStateEvent handler reads it once the
    // login ends.
    this.pendingType = type;
    PhoneLoginCommitActivity.launch(getActivity());
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.userinfo_view) {
      if (AppConfig.isLoggedIn()) {
        UserInfoActivity.start(getActivity());
      } else {
        this.goLogin("userinfo");
      }
    } else {
      // 点击列表项
      UserCenterItem uci = null;
      if (v.getTag() != null) {
        // Only the list rows carry a UserCenterItem tag. A click on a view with no tag is ignored.
        uci = (UserCenterItem) v.getTag();
      }
      if (uci == null) {// 点击不存在
        return;
      }
      if (TextUtils.equals(uci.getType(), "mycards")) {// 我的卡
        if (AppConfig.isLoggedIn()) {
          MemberCardActivity.startMemberCard(getActivity());
          refreshBadges();
        } else {
          this.goLogin("mycards");
        }
      } else if (TextUtils.equals(uci.getType(), "wallet")) {// 我的钱包
        if (AppConfig.isLoggedIn()) {
          MyBalanceActivity.start(getActivity());
        } else {
          this.goLogin("wallet");
        }
      } else if (TextUtils.equals(uci.getType(), "myorders")) {// 我的订单
        if (AppConfig.isLoggedIn()) {
          OrderListActivity.start(getActivity());
        } else {
          this.goLogin("myorders");
        }
      } else if (TextUtils.equals(uci.getType(), "myhotels")) {// 我的酒店
        if (AppConfig.isLoggedIn()) {
          FavoriteActivity.start(getActivity());
        } else {
          this.goLogin("myhotels");
        }
      } else if (TextUtils.equals(uci.getType(), "other")) {// 其他设置
        MoreActivity.launch(getActivity());
      } else if (TextUtils.equals(uci.getType(), "feedback")) {// 反馈意见
        ConsumerServiceActivity.launch(getActivity());
        // Removing the pull model makes the feedback badge clear on the next refresh.
        PullTaskManager.getInstance().removePullModel("customservice");
      } else if (TextUtils.equals(uci.getType(), "mykjinfo")) {
        PrefsUtil.getUser();
        if (AppConfig.isLoggedIn()) {
          WebViewActivity.openUrl(getActivity(), uci.getUrl());
        } else {
          selectedItem = uci;
          this.goLogin("mykjinfo");
        }
      } else if (TextUtils.equals(uci.getType(), "wallet")) {
        if (AppConfig.isLoggedIn()) {
          UserWalletActivity.start(getActivity());
        } else {
          this.goLogin("wallet");
        }
      } else if (TextUtils.equals(uci.getType(), "phone")) {// 拨起电话
        // Dials the phone number carried by the item itself.
        ViewUtility.dialNumber(getActivity(), uci.getPhone());
      } else {// 其他类型
        // Any other type is opened as a web page only when its item type is "wap"; every other
        // item type shows an upgrade toast.
        if (TextUtils.equals(uci.getItemtype(), "wap")) {
          if (AppConfig.isLoggedIn()) {
            if (TextUtils.equals(uci.getType(), "mycoupons")) {
              // 如果已登录直接跳转网页
              WebViewActivity.openUrlWithPage(getActivity(), uci.getUrl() + "?channel=" + AppConfig.channelId, "Coupon");
              PullTaskManager.getInstance().removePullModel("coupon");
              // Returns early so the generic URL open below does not run a second time for
              // coupons.
              return;
            }
            // 如果已登录直接跳转网页
            WebViewActivity.openUrl(getActivity(), uci.getUrl() + "?channel=" + AppConfig.channelId);
          } else {
            // Every logged-out "wap" click is stored under "mycoupons", so after the login the
            // stored item's URL is opened.
            selectedItem = uci;
            this.goLogin("mycoupons");
          }
        } else {
          ToastUtil.showToastWithDuration(getActivity(), "当前版本暂不支持该操作，请升级版本~",
            ToastUtil.durationLong).show();
        }
      }
    }
  }
}
