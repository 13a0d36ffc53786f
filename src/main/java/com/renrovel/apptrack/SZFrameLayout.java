/*
 * Records taps on views within an activity for AppTracker by watching touch events as they pass
 * through this layout. Each event is resolved to the deepest visible leaf view under the raw touch
 * point, together with a path of class names and sibling indexes. A tap is tracked only when down
 * and up land on the same view and no move in between leaves it. The event then carries the view's
 * label, class, text and screen coordinates, plus the page name, title and parameters from
 * AppTracker's tables.
 */
package com.renrovel.apptrack;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.common.StringCodec;

import java.util.HashMap;
import java.util.Map;

public class SZFrameLayout extends FrameLayout {
    private Activity activity;
    /**
     * Hash of the view under the last ACTION_DOWN, or -1 once the gesture has started on no view
     * or moved off that view.
     */
    private long touchedViewHash;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent even) {
        StringBuffer sb = new StringBuffer();
        View touchedView = findTouchedView(even, this, sb, 0);

        switch (even.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedViewHash = -1;
                if (touchedView != null) {
                    touchedViewHash = touchedView.hashCode();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedView != null) {
                    // Moving onto a different view, or off all views, clears the stored hash, so
                    // the ACTION_UP comparison fails for this gesture.
                    if (touchedViewHash != touchedView.hashCode()) {
                        touchedViewHash = -1;
                    }
                } else {
                    touchedViewHash = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedView != null) {
                    if (touchedViewHash == touchedView.hashCode()) {
                        String label = getViewLabel(touchedView);
                        String text = "-";
                        if (touchedView instanceof TextView) {
                            TextView tv = (TextView) touchedView;
                            if (tv.getText() != null) {
                                text = tv.getText().toString();
                                if (text.length() > 50) {
                                    text = text.substring(0, 50);
                                }
                            }
                        }

                        StringBuffer ext = new StringBuffer();
                        // Builds label*class*x*y*-*-, e.g. a Button tagged "buy" tapped at 120,640
                        // gives the encoded label, the encoded "Button", then 120*640*-*-.
                        ext.append(StringCodec.encodeValue(label)).append("*")
                                .append(StringCodec.encodeValue(touchedView.getClass().getSimpleName())).append("*")
                                .append((int) even.getRawX()).append("*").append((int) even.getRawY()).append("*")
                                .append("-*").append("-");

                        // The key is the activity class name followed by the view path, so the
                        // same widget position on the same screen gives the same key.
                        String objKey = StringCodec.encodeKey(activity.getClass().getName()+sb);

                        String className = activity.getClass().getName();
                        String simpleName = activity.getClass().getSimpleName();
                        String title = "";
                        if(AppTracker.pageTitles.containsKey(className)) {
                            title = AppTracker.pageTitles.get(className);
                        }

                        if(AppTracker.pageNames.containsKey(className)) {
                            simpleName = AppTracker.pageNames.get(className);
                        }

                        Map<String,String> args = AppTracker.pageParams.get(className);

                        // A map found in AppTracker.pageParams is changed in place, so the keys
                        // put below stay in that stored map for later taps on the page.
                        if(args==null) args = new HashMap<>();

                        args.put("oatitle", title);

                        if(AppTracker.filterPages.contains(className)) {
                            args.put("ozfilter", "1");
                        }

                        args.put("ozobjkey", objKey);
                        args.put("ozobjtext", text);
                        args.put("ozauto", AppTracker.autoFlag);

                        AppTracker.track(simpleName, ext.toString(),args);
                    }
                }
                break;
            default:
                break;
        }
        // Returns FrameLayout's own decision, so tracking doesn't change which view receives the
        // touch.
        return super.onInterceptTouchEvent(even);
    }

    // Finds the deepest touched view and appends its hierarchy path (class[index]) to sb
    private View findTouchedView(MotionEvent even, View parent, StringBuffer sb, int index) {
        View result = null;
        // Marks where this level's segment starts, so it can be cut off when no leaf under it is
        // hit.
        int start = sb.length();
        sb.append("--" + parent.getClass().getName() + "[" + index + "]");

        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int childCount = group.getChildCount();
            Map<String, Integer> indexMap = new HashMap<String, Integer>();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                String className = child.getClass().getName();
                // idx counts earlier siblings of the same class, e.g. children TextView, Button,
                // TextView get indexes 0, 0, 1.
                int idx = 0;
                if (indexMap.containsKey(className)) {
                    idx = indexMap.get(className) + 1;
                }
                indexMap.put(className, idx);
                // Nested SZFrameLayout children are neither hit-tested nor searched.
                if (!(child instanceof SZFrameLayout)) {
                    if (isTouchInside(even, child)) {
                        result = findTouchedView(even, child, sb, idx);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        } else {
            // Only leaf views are returned; a ViewGroup with no hit leaf gives null even when the
            // touch falls inside it.
            if (isTouchInside(even, parent)) {
                result = parent;
            }
        }

        if (result == null) {
            sb.setLength(start);
        }
        return result;
    }

    private boolean isTouchInside(MotionEvent even, View child) {
        boolean result = false;
        Rect r = new Rect();
        // Uses the on-screen visible rectangle and raw coordinates, so a view for which
        // getGlobalVisibleRect returns false never matches.
        if (child.getGlobalVisibleRect(r)) {
            RectF rect = new RectF(r);
            if (rect.contains(even.getRawX(), even.getRawY())) {
                result = true;
            }
        }
        return result;
    }

    private String getViewLabel(View view) {
        String label = "-";
        if (view.getTag() != null) {
            label = view.getTag().toString();
        } else if (view.getId() > -1) {
            label = "" + view.getId();
        }
        if (label.length() > 50) {
            label = label.substring(0, 50);
        }
        if (label.length() == 0) {
            label = "-";
        }
        return label;
    }

    protected SZFrameLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

}
