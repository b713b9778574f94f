/*
 * Keeps a 50dp launcher-icon button floating over other apps while the service runs, and opens the
 * splash screen when it is tapped. onCreate adds the button near the top left and a zero-size
 * reference view to the window manager, and onDestroy removes both. onTouch lets a gesture
 * detector claim single taps first. Otherwise, on a down event it records the offset between the
 * finger and the button, and on each move it repositions the button so that offset is kept.
 */
package com.belnotec.driver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Service used to show the overlay on the screen
 */
public class OverlayShowingService extends Service implements View.OnTouchListener, View.OnClickListener {
    /**
     * This view is pinned at the right edge, vertically centred, and only its screen position is
     * read during moves.
     */
    private View topLeftView;
    private Button overlayedButton;
    /**
     * Button origin minus touch point at press time. For example, a button at x 0 touched at raw x
     * 20 gives an offset of -20, so a finger at 120 places the button at 100.
     */
    private float offsetX;
    private float offsetY;
    private int originalXPos;
    private int originalYPos;
    /**
     * Set after the first move event, so that the matching up event is consumed as the end of a
     * drag.
     */
    private boolean moving;
    private WindowManager wm;
    private GestureDetector gestureDetector;
    int windowType;

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service only works when it is started.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        // From Android 8, apps must use TYPE_APPLICATION_OVERLAY for windows above other apps;
        // TYPE_SYSTEM_ALERT covers older versions.
        windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //Set the button
        overlayedButton = new Button(this);
        overlayedButton.setVisibility(View.VISIBLE);
        overlayedButton.setBackgroundResource(R.mipmap.ic_launcher);

        //Set the button listener
        overlayedButton.setOnTouchListener(this);
        overlayedButton.setOnClickListener(this);

        //Set layout params and add the button
        WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50, getResources().getDisplayMetrics()),
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, params.x and params.y are pixel offsets from the screen's
        // top-left corner, which is what onTouch writes while dragging; the button starts 100 px
        // down.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets key input and touches outside the
        // button reach the app underneath.
        wm.addView(overlayedButton, params);

        //Reference view that stays in place and does not move with the button
        topLeftView = new View(this);
        WindowManager.LayoutParams topLeftParams = new WindowManager.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50, getResources().getDisplayMetrics()),
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        topLeftParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Width and height are zeroed after construction, so this view covers nothing on screen.
        topLeftParams.width = 0;
        topLeftParams.height = 0;
        wm.addView(topLeftView, topLeftParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views were added together, so one null check lets them be removed together exactly
        // once.
        if (overlayedButton != null) {
            wm.removeView(overlayedButton);
            wm.removeView(topLeftView);
            overlayedButton = null;
            topLeftView = null;
        }
    }

    public void goToSplashScreenActivity() {
        Intent intent = new Intent(OverlayShowingService.this, SplashScreenActivity.class);
        intent.putExtra("isEnable", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // SingleTapConfirm reports every single tap-up, so a plain tap opens the splash screen and
        // the drag logic below never sees it.
        if (gestureDetector.onTouchEvent(event)) {
            goToSplashScreenActivity();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //get the touch location
            float x = event.getRawX();
            float y = event.getRawY();
            moving = false;

            int[] location = new int[2];
            // If the button is already gone, the location stays at 0,0.
            if (overlayedButton != null) overlayedButton.getLocationOnScreen(location);
            originalXPos = location[0];
            originalYPos = location[1];

            offsetX = originalXPos - x;
            offsetY = originalYPos - y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int[] topLeftLocationOnScreen = new int[2];
            if (topLeftView != null) topLeftView.getLocationOnScreen(topLeftLocationOnScreen);
            System.out.println("topLeftY=" + topLeftLocationOnScreen[1]);
            System.out.println("originalY=" + originalYPos);

            float x = event.getRawX();
            float y = event.getRawY();

            if (overlayedButton != null) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayedButton.getLayoutParams();

                int newX = (int) (offsetX + x);
                int newY = (int) (offsetY + y);

                // New and old positions are ints here, so a difference under 1 means no change. A
                // first move that leaves the button in place is treated as a click and does not
                // reposition it.
                if (Math.abs(newX - originalXPos) < 1 && Math.abs(newY - originalYPos) < 1 && !moving) {
                    if (overlayedButton != null) overlayedButton.performClick();
                    return false;
                }
                params.x = newX;
                params.y = newY;
                wm.updateViewLayout(overlayedButton, params);
            }
            moving = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (moving) {
                // Returning true after a drag stops the button from handling this up event as a
                // click.
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Confirms single taps only, so onTouch can tell taps from drags.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
