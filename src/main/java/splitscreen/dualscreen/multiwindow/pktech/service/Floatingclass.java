/*
 * Runs a draggable floating bubble in one overlay window and a hidden remove target in a second
 * overlay window. Dragging the bubble shows the target near the bottom centre, and releasing over
 * the target stops the service. Taps on the bubble call SplitScreenService.myInstance.doAction(),
 * as a single or a double tap depending on the TAP_POSITION preference. The service also registers
 * itself as SettingActivity.mChange so the settings screen can recolour the bubble. onDestroy
 * clears that registration and removes both windows.
 */
package splitscreen.dualscreen.multiwindow.pktech.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.activity.SettingActivity;
import splitscreen.dualscreen.multiwindow.pktech.share.SharedPrefs;

public class Floatingclass extends Service implements SettingActivity.changeFloatColor {



    public boolean isDragging = false;
    /**
     * The remove image's layout size, read at ACTION_DOWN; it is the base for the 1.5x hit area
     * and is restored after the image is enlarged.
     */
    public int removeImgWidth = 0, removeImgHeight = 0;

    /**
     * Filled once in onCreate from the default display; the hit test and the target placement use
     * it.
     */
    public Point szWindow = new Point();

    /**
     * Set during ACTION_MOVE and read at ACTION_UP to decide whether to stop; it is reset after
     * every release.
     */
    public boolean isOverRemoveView;


    public int screenHeight;
    public int screenWidth;
    public WindowManager mWindowManager;
    public View mFloatingView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager.LayoutParams removeLayoutParams;
    public float initialTouchY;
    public float initialTouchX;
    public View removeView;
    public ImageView removeImg;
    public ImageView collapsedIv;
    public Context mContext;

    /**
     * Bubble position at ACTION_DOWN; each move adds the finger's raw travel since then.
     */
    public int initialX;
    public int initialY;

    /**
     * Uses a fixed 25dp converted to pixels and rounded up, not a measured bar height; at density
     * 2.75 this gives ceil(68.75) = 69.
     */
    public int getStatusBarHeight() {
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void changeColor() {
        // Reads COLOR_KEY without a default and touches collapsedIv, so it must only run between
        // onCreate and onDestroy, while mChange points at this service.
        ImageViewCompat.setImageTintList(collapsedIv, ColorStateList.valueOf(SharedPrefs.getInt(mContext, SharedPrefs.COLOR_KEY)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("abcd", "onCreate: Service Started");
        mContext = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        SettingActivity.mChange = this;

        mFloatingView = LayoutInflater.from(this).inflate(R.layout.raw_floting, null);
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        int windowType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input and focus going to whatever is underneath the bubble.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-left gravity, x and y are plain offsets from the screen's top-left corner, so a
        // finger's travel maps directly onto the position.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 100;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, layoutParams);
        collapsedIv = mFloatingView.findViewById(R.id.collapsed_iv);
        // Uses the fixed fallback tint when no colour has been saved yet.
        ImageViewCompat.setImageTintList(collapsedIv, ColorStateList.valueOf(SharedPrefs.getInt(mContext, SharedPrefs.COLOR_KEY, 0xff545fe1)));

        removeView = LayoutInflater.from(this).inflate(R.layout.remove_view, null);
        removeLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        removeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The target window is added hidden and becomes visible only while the bubble is dragged.
        removeView.setVisibility(View.GONE);
        removeImg = removeView.findViewById(R.id.remove_img);
        mWindowManager.addView(removeView, removeLayoutParams);


        mWindowManager.getDefaultDisplay().getSize(szWindow);


        collapsedIv.setOnTouchListener(new View.OnTouchListener() {
            // TAP_POSITION 0 triggers the action on a confirmed single tap, and 1 triggers it on a
            // double tap; other values do nothing.
            GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (SharedPrefs.getInt(mContext, SharedPrefs.TAP_POSITION, 0) == 1) {
                        SplitScreenService.myInstance.doAction();
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (SharedPrefs.getInt(mContext, SharedPrefs.TAP_POSITION, 0) == 0) {
                        SplitScreenService.myInstance.doAction();
                    }
                    return false;
                }
            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams floatWindowLayoutUpdateParam = (WindowManager.LayoutParams) mFloatingView.getLayoutParams();
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                // The detector receives each event before the switch, so taps are recognised even
                // though ACTION_DOWN and ACTION_UP are consumed below.
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();

                        // Captured on every touch-down so the original size can be restored after
                        // the image has been enlarged.
                        removeImgWidth = removeImg.getLayoutParams().width;
                        removeImgHeight = removeImg.getLayoutParams().height;

                        return true;

                    case MotionEvent.ACTION_UP:
                        isDragging = false;
                        // On release the target is hidden and the image returns to its captured
                        // size, whether or not the service then stops.
                        removeView.setVisibility(View.GONE);
                        removeImg.getLayoutParams().height = removeImgHeight;
                        removeImg.getLayoutParams().width = removeImgWidth;

                        // Released over the remove target: the service ends and onDestroy removes
                        // both windows.
                        if (isOverRemoveView) {
                            stopSelf();
                        }
                        isOverRemoveView = false;

                        return true;
                    case MotionEvent.ACTION_MOVE:

                        // Example: with initialX 0, initialTouchX 50 and a raw X of 180, the new x
                        // is 0 + 130 = 130.
                        layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        isDragging = true;
                        removeView.setVisibility(View.VISIBLE);

                        if (isDragging) {
                            // Example: on a 1080x2340 screen with a 100x100 image, centerX is 540
                            // and sideMargin is 150, so a hit needs X between 390 and 690 and Y of
                            // at least 2340 - 150 = 2190.
                            int centerX = szWindow.x / 2;
                            int sideMargin = (int) (removeImgWidth * 1.5);
                            // Finger is inside the enlarged remove area at the bottom centre
                            if (X >= (centerX - sideMargin) && X <= (centerX + sideMargin) && Y >= (szWindow.y - (int) (removeImgHeight * 1.5))) {

                                isOverRemoveView = true;


                                // For that same example, with a status bar height of 69, the
                                // target goes to x = (1080 - 150) / 2 = 465 and y = 2340 - (150 +
                                // 69) = 2121.
                                int removeViewLayoutX = (int) ((szWindow.x - (removeImgHeight * 1.5)) / 2);
                                int removeViewLayoutY = (int) (szWindow.y - ((removeImgWidth * 1.5) + getStatusBarHeight()));
                                // The height still equals the captured value only on the first
                                // move inside the area, so the enlargement and the
                                // FLOATING_KEY=false save happen once per entry. The save happens
                                // before the finger is released.
                                if (removeImg.getLayoutParams().height == removeImgHeight) {
                                    removeImg.getLayoutParams().height = (int) (removeImgHeight * 1.5);
                                    removeImg.getLayoutParams().width = (int) (removeImgWidth * 1.5);
                                    WindowManager.LayoutParams removeViewParam = (WindowManager.LayoutParams) removeView.getLayoutParams();
                                    removeViewParam.x = removeViewLayoutX;
                                    removeViewParam.y = removeViewLayoutY;
                                    mWindowManager.updateViewLayout(removeView, removeViewParam);
                                    SharedPrefs.save(mContext, SharedPrefs.FLOATING_KEY, false);


                                }
                                // Adding half the absolute size difference between the two windows
                                // centres the bubble over the target.
                                floatWindowLayoutUpdateParam.x = (removeViewLayoutX + (Math.abs(removeView.getWidth() - mFloatingView.getWidth()) / 2));
                                floatWindowLayoutUpdateParam.y = (removeViewLayoutY + (Math.abs(removeView.getHeight() - mFloatingView.getHeight()) / 2));
                                mFloatingView.setVisibility(View.GONE);
                                // Resets the stored position to the same starting point that
                                // onCreate uses.
                                layoutParams.x = 0;
                                layoutParams.y = 100;


                                mWindowManager.updateViewLayout(mFloatingView, floatWindowLayoutUpdateParam);

                            } else {
                                // Outside the area the image returns to its normal size, and the
                                // target is re-centred horizontally and raised by the status bar
                                // allowance; for example, a 200px-wide target on a 1080px screen
                                // gets x = 440.
                                isOverRemoveView = false;
                                removeImg.getLayoutParams().height = removeImgHeight;
                                removeImg.getLayoutParams().width = removeImgWidth;

                                int removeViewLayoutX = (szWindow.x - removeView.getWidth()) / 2;
                                int removeViewLayoutY = (szWindow.y - (getStatusBarHeight() + removeView.getHeight()));

                                WindowManager.LayoutParams removeViewParam = (WindowManager.LayoutParams) removeView.getLayoutParams();
                                removeViewParam.x = removeViewLayoutX;
                                removeViewParam.y = removeViewLayoutY;

                                mWindowManager.updateViewLayout(removeView, removeViewParam);

                            }
                        }
                        // Applies the bubble's new position on every move.
                        mWindowManager.updateViewLayout(mFloatingView, floatWindowLayoutUpdateParam);


                        return true;
                }
                // Actions not handled above, such as ACTION_CANCEL, are not consumed.
                return false;

            }

        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("abcd", "onCreate: Service Destroyed");
        // Unregisters first, so SettingActivity cannot call changeColor on this service after it
        // has been destroyed.
        SettingActivity.mChange = null;

        // Both windows were added in onCreate, so each must be removed here or it would stay on
        // screen.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
        if (removeView != null) mWindowManager.removeView(removeView);
    }


}
