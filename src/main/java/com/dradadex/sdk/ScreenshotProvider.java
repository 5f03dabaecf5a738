/*
 * Counts screenshots while the app is in the foreground. A ContentObserver running on the main
 * thread watches external MediaStore images from FOREGROUND_VISIBLE until BACKGROUND; each change
 * resolves the item's file path, and a path that looks like a screenshot increments
 * screenshotCount and asks Dradadex to send a tracking event. collectTracking reports the count
 * and resets it.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotProvider extends InfoProvider {
    /**
     * Incremented by the observer and read-and-reset by collectTracking; the atomic operations
     * keep an increment from being lost between the read and the reset.
     */
    public final AtomicInteger screenshotCount = new AtomicInteger(0);
    private ContentObserver contentObserver;

    public ScreenshotProvider(Context context) {
        super(Dradadex.Type.SIGNALS, context);
    }

    @Override
    public void onStateChanged(AppVisibilityTracker.AppState newState) {
        super.onStateChanged(newState);

        // The same observer must be used for registering and unregistering
        if (contentObserver == null) {
            // A handler on the main looper makes onChange run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            contentObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    notifyChange(ScreenshotProvider.this, uri);
                }
            };
        }

        // Only these two states act; any other state leaves registration as it is.
        if (newState == AppVisibilityTracker.AppState.FOREGROUND_VISIBLE) {
            getContext().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        }
        if (newState == AppVisibilityTracker.AppState.BACKGROUND) {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public JSONObject collectTracking() throws JSONException {
        final JSONObject res = new JSONObject();
        // getAndSet reports and zeroes the count in one step, so three screenshots give 3 now and
        // 0 on the next report if none follow.
        res.put("screenshot", this.screenshotCount.getAndSet(0));
        return res;
    }

    public final String getFilePath(Uri uri) {
        try {
            String filePath;
            String dataDir = "_data";
            String displayName = "_display_name";
            String[] projection = {displayName, dataDir};

            // Reads the "_data" column of the first row; a null cursor, an empty result or a
            // missing column ends in the catch and gives null.
            Cursor c = this.getContext().getContentResolver().query(uri, projection, null, null, null);
            try {
                c.moveToFirst();
                filePath = c.getString(c.getColumnIndex(dataDir));
            } finally {
                if (c != null) c.close();
            }

            return filePath;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Check if the query is screenshot from external storage
     */
    public final void checkScreenshot(Uri uri) {
        if (uri == null) return;
        
        try {
            String screenshotDirName = getScreenshotDirName();
            String filePath = getFilePath(uri);
            if (filePath == null) return;

            // The literal "screenshot" is matched regardless of case. Before API 29 only that literal
            // in the path is checked. Every match also triggers an immediate tracking send.
            if (filePath.toLowerCase(Locale.ROOT).contains("screenshot") || (screenshotDirName != null && filePath.contains(screenshotDirName))) {
                this.screenshotCount.incrementAndGet();
                Dradadex.getInstance().sendEvent(CollectionMode.TRACKING);
            }
        } catch (Exception ignore) {
        }
    }

    public final String getScreenshotDirName() {
        // From API 29 on, returns the last path segment of the public screenshots directory, which
        // checkScreenshot matches case-sensitively against the file path.
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }

        File screenshotsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_SCREENSHOTS);
        return screenshotsDir.getName();
    }

    /**
     * Static bridge the anonymous observer calls with its outer instance.
     */
    public static void notifyChange(final ScreenshotProvider self, final Uri uri) {
        self.checkScreenshot(uri);
    }
}
