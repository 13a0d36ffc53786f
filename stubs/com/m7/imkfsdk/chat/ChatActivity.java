// Stand-in for the 7moor kefu UI module (com.m7.imkfsdk): no chat UI.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows only the peer id it was opened with (extras "PeerId" and "type"). */
public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Customer service " + getIntent().getStringExtra("PeerId"));
        setContentView(text);
    }
}
