/*
 * Estimates the soft keyboard height for one activity by watching global layout passes on its
 * content view. It compares the root view's height with the visible window frame. Each pass
 * reports a height to the listener, or 0 when the gap is within a density-scaled threshold. The
 * activity is held only weakly, and startListening and stopListening add and remove this listener
 * on the content view's tree observer.
 */
package com.dradadex.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class KeyboardHeightDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * One Rect is reused on every layout pass instead of allocating a new one.
     */
    public final Rect visibleFrame = new Rect();
    public final HeightListener callback;
    public final WeakReference<Activity> activityRef;

    public interface HeightListener {
        void onKeyboardHeightChanged(final int height) throws JSONException;
    }

    public KeyboardHeightDetector(final Activity activity, final HeightListener callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    public final View getContentView() {
        if (activityRef.get() == null) return null;
        ViewGroup content = activityRef.get().findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout root. The result is
        // null when that container has no children.
        return content.getChildAt(0);
    }

    public static float getDensityPercent(final Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi over DENSITY_DEFAULT (160), times 100: a 480-dpi screen gives 300.
        return 100f * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public void startListening() {
        View content = getContentView();
        if (content == null) return;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stopListening() {
        View content = getContentView();
        if (content == null) return;
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Once the activity has been collected, getContentView returns null, so stopListening
            // returns early and the check below ends the pass.
            if (activityRef.get() == null) stopListening();
            View activityRoot = getContentView();
            if (activityRoot == null) return;
            activityRoot.getWindowVisibleDisplayFrame(visibleFrame);
            // The height hidden below the visible frame is the root height minus the frame height,
            // so 2400 - 1500 = 900 px.
            final int height = activityRoot.getRootView().getHeight() - visibleFrame.height();
            final int diff = Math.round(getDensityPercent(activityRef.get()));
            // At 480 dpi the threshold is 300, so a gap of 900 is reported as 900 and a gap of 200
            // is reported as 0.
            boolean keyboardVisible = height > diff;
            callback.onKeyboardHeightChanged(keyboardVisible ? height : 0);
        } catch (Exception ex) {
        }
    }
}
