package com.selvavik.hotel.webhacker.view;

/**
 * Receives a value a form piece produced (the passcode marker of a fetched captcha image).
 */
interface ValueCallback {
    void onValue(String value);
}
