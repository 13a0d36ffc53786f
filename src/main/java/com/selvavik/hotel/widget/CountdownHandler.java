/*
 * Renders a CountdownButton's text from messages: what 0 restores the saved hintText, and what 1
 * shows the Integer in obj as the seconds left plus a fixed suffix. Any other code is ignored.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/*
 * 计时器按钮渲染
 */
final class CountdownHandler extends Handler {
	CountdownButton button;
	
	CountdownHandler(CountdownButton bt) {
		this.button = bt;
    }

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
        case 0:
            String text = button.hintText;
            
            button.setText(text);
            break;
		case 1:
            TextUtils.isEmpty(button.waitingHint);
            
            int seconds = (Integer) msg.obj;
            
            button.setText(seconds + "秒后重新获取");
            break;
        }
	}

}
