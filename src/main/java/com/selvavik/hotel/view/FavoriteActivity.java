/*
 * Shows the user's favourite hotels. onCreate inflates the layout, creates a FavoriteHandler bound
 * to the activity and wires the title bar's back button, the error layout's retry click and the
 * list's group clicks. Its last step is loadFavorites, which submits a FavoriteLoadTask to the
 * shared TaskManager. Removing a favourite goes through confirmRemoveFavorite, which keeps at most
 * one confirmation dialog in confirmDialog. That dialog sends the positive choice to
 * CancelFavoriteDialogListener with the chosen hotel and the negative one to
 * DismissDialogListener.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

/**
 * My favourite hotels, loaded from the server and grouped by city. A tap opens the hotel, a long
 * press asks to remove it; a failed load offers a retry.
 */
public class FavoriteActivity extends InnActivity {

    FavoriteAdapter adapter;
    FloatingHeaderAdapter wrapperAdapter;
    FloatingGroupExpandableListView favoriteListView;
    FavoriteBean favoriteBean;
    View placeholderView;
    View contentView;
    View emptyView;
    View loadingView;
    View errorLayout;
    TextView errorTextView;
    RemoteImageView logoView;
    Handler handler;
    /**
     * The confirmation dialog last shown, kept so that a new request can dismiss it first; it is
     * null until the first removal is asked for.
     */
    CustomAlertDialog confirmDialog;
    TitleBar titleBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FavoriteActivity.class));
    }

    public static void start(Activity activity) {
        // The cast selects the Context overload; without it the call would resolve to this same
        // method and recurse forever.
        start((Context) activity);
    }

    /** Asks before removing the hotel from the favourites. */
    static void confirmRemoveFavorite(FavoriteActivity activity, Hotel hotel) {
        // A dialog still on screen is dismissed before the new one replaces it in confirmDialog,
        // so two confirmations never stack.
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(R.string.favorite_remove_title);
        dialog.setContent(activity.getString(R.string.favorite_remove_confirm, hotel.getName()));
        dialog.setPositiveButton(activity.getString(R.string.favorite_remove_ok), new CancelFavoriteDialogListener(activity, hotel));
        dialog.setNegativeButton(activity.getString(R.string.favorite_remove_cancel), new DismissDialogListener(activity));
        activity.confirmDialog = dialog;
        dialog.show();
    }

    @Override
    protected String getPageName() {
        return "favorite";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        handler = new FavoriteHandler(this);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new FavoriteBackClickListener(this));
        titleBar.setCenterText(getString(R.string.favorite_title));

        contentView = findViewById(R.id.favorite_content);
        // The loading placeholder inside the content doubles as the loading view.
        placeholderView = findViewById(R.id.favorite_loading);
        loadingView = placeholderView;
        emptyView = findViewById(R.id.favorite_empty);
        errorLayout = findViewById(R.id.favorite_error);
        errorTextView = (TextView) findViewById(R.id.favorite_error_tv);
        errorLayout.setOnClickListener(new FavoriteRetryClickListener(this));
        favoriteListView = (FloatingGroupExpandableListView) findViewById(R.id.favorite_list);
        favoriteListView.setOnGroupClickListener(new FavoriteGroupClickListener(this));

        // Loading starts last, once every view and listener has been bound.
        loadFavorites();
    }

    final void loadFavorites() {
        TaskManager.getInstance().execute(new FavoriteLoadTask(this, this));
    }

    final void goBack() {
        closeActivity();
    }
}
