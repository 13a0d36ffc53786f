package com.belverix.android.ui;

/**
 * Opens a web page in its own screen; MainActivity implements it for the user center.
 */
public interface UrlOpener {

    void openUrl(String url);
}
