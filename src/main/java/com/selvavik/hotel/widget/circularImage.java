/*
 * Animates an icon drifting around a small oval and redraws itself continuously. setup builds the
 * oval and a PathMeasure and starts on the first contour moving forward. Every onDraw may pick a
 * new random motion state and step size, moves the progress along the contour, wraps to the next
 * or previous contour at the ends, and draws the icon there. The drawing is rotated 40 degrees
 * about the view center.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

import java.util.Random;

public class circularImage extends View {
    Drawable icon;
    int contourCount;
    PathMeasure pathMeasure;
    int targetContour;
    long lastTickTime;
    /**
     * How long the current state lasts in milliseconds; lastTickTime starts at 0, so the first
     * onDraw always picks a state.
     */
    long stateDuration = 300;
    PathMotion state;
    /**
     * Distance along the path added or removed per frame, so speed depends on frame rate, not
     * elapsed time.
     */
    float step;
    int pathWidth, pathHeight;
    int offsetX, offsetY;
    Path path ;
    float pathLength;
    /**
     * Current distance along the measured contour, kept between 0 and pathLength by moveToContour.
     */
    float progress;
    Random random = new Random();

    public circularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public circularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }
    
    private void setup() {
        icon = getResources().getDrawable(R.drawable.scene_eagle);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon
                .getIntrinsicHeight());
        path = new Path();
        pathWidth = ViewUtility.dpToPx(getContext(), 50);
        pathHeight = ViewUtility.dpToPx(getContext(), 28);
        path.reset();
        RectF rect;
        rect = new RectF(0, 0, pathWidth, pathHeight);
        // The oval spans 50 by 28 dp, converted to pixels, and is a single contour.
        path.addOval(rect, Path.Direction.CCW);
        path.close();

        pathMeasure = new PathMeasure(path, true);

        countContours();
        pathMeasure.setPath(path, true);
        moveToContour(1, PathMotion.forward);
    }

    private void countContours() {
        // PathMeasure already sits on the first contour, so counting starts at 1 and nextContour
        // adds the rest.
        int contours = 1;
        while (pathMeasure.nextContour()) {
            contours++;
        }
        
        contourCount = contours;
    }

    /**
     * Selects a contour and sets progress to its start when moving forward or its end when moving
     * back. A number past the last contour wraps to the first, and 0 or below jumps to the last.
     * With the single oval, running off either end just loops around the same contour.
     */
    private void moveToContour(int contour, PathMotion motion) {
        if (contour > 0) {
            pathMeasure.setPath(path, true);
            int movedContour = 1;
            while (movedContour < contour) {
                if (pathMeasure.nextContour()) {
                    movedContour++;
                } else {
                    // 超出轮廓数时回到第一个轮廓
                    pathMeasure.setPath(path, true);
                    movedContour = 1;
                    break;
                }
            }
            
            contour = movedContour;
        } else {
            pathMeasure.setPath(path, true);
            int movedContour = 1;
            while (movedContour < contourCount) {
                pathMeasure.nextContour();
                movedContour++;
            }
            
            contour = contourCount;
        }

        targetContour = contour;
        pathLength = pathMeasure.getLength();
        if (motion == PathMotion.forward) {
            progress = 0;
        } else {
            progress = pathLength;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (System.currentTimeMillis() - lastTickTime > stateDuration) {
            // States are chosen with weights: rest 6 in 10 for 300 ms, forward 3 in 10 for 500 ms,
            // back 1 in 10 for 200 ms.
            int r = random.nextInt(10);
            if (r < 6) {
                state = PathMotion.rest;
                stateDuration = 300;
            } else if (r < 9) {
                state = PathMotion.forward;
                stateDuration = 500;
            } else {
                state = PathMotion.back;
                stateDuration = 200;
            }

            r = random.nextInt(10);
            // Step sizes are chosen with weights: 0.2 six times in 10, 0.1 three times, 0.3 once.
            if (r < 6) {
                step = 0.2f;
            } else if (r < 9) {
                step = 0.1f;
            } else {
                step = 0.3f;
            }

            lastTickTime = System.currentTimeMillis();
        }

        // The rest state has no case, so progress stays put.
        switch (state) {
            case forward: {
                progress += step;
                if (progress > pathLength) {
                    moveToContour(targetContour + 1, PathMotion.forward);
                }
                break;
            }
            case back:
                progress -= step;
                if (progress < 0) {
                    moveToContour(targetContour - 1, PathMotion.back);
                }

                break;
        }

        float[] pos = new float[2];
        pathMeasure.getPosTan(progress, pos, null);

        // Subtracting half the icon size centers the icon on the path point; the offsets center
        // the oval in the view.
        double pointX =  pos[0] + offsetX - icon.getIntrinsicWidth() / 2;
        double pointY = pos[1] + offsetY- icon.getIntrinsicHeight() / 2;

        canvas.save();
        canvas.rotate(40, getWidth() / 2, getHeight() / 2);
        canvas.translate((float)pointX, (float)pointY);
        icon.draw(canvas);
        canvas.restore();
        
        // Requests another frame at once, which keeps the animation running while the view is
        // drawn.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side is the icon size plus the oval's diagonal, so the rotated oval fits at any
        // angle. For example, 50 by 28 pixels and a 40 pixel icon give 40 + 57 = 97, with offsets
        // 23 and 34. The measure specs are ignored.
        int iconSize = Math.max(icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight());
        int width = (int) (iconSize + Math.sqrt(pathWidth * pathWidth + pathHeight
                        * pathHeight));
        int height = (int) (iconSize + Math.sqrt(pathWidth * pathWidth + pathHeight
                        * pathHeight));
        offsetX = (width - pathWidth) / 2;
        offsetY = (height - pathHeight) / 2;
        setMeasuredDimension(width, height);
    }
}
