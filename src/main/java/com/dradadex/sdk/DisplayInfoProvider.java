/*
 * Reports screen size, density values, the app's compatibleWidthLimitDp and normalized brightness
 * as a JSONObject. Display metrics are read once in the constructor, so collect reports the
 * display as it was when the provider was built.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayInfoProvider extends InfoProvider {
    public final DisplayMetrics metrics;

    public DisplayInfoProvider(Context context) {
        super(Dradadex.Type.DISPLAY_INFO, context);
        metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the metrics keep the values of a fresh DisplayMetrics.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
    }

    public static double normalizeBrightness(Integer brightness) {
        // Scales the 0–255 brightness setting to 0..1, so 128 gives about 0.502; a null argument
        // fails on unboxing.
        return brightness / 255d;
    }

    @Override
    public JSONObject collect() throws JSONException {
        final JSONObject res = new JSONObject();
        res.put("screenResolution", metrics.widthPixels + "x" + metrics.heightPixels);
        res.put("densityDpi", metrics.densityDpi);
        res.put("density", metrics.density);
        res.put("scaledDensity", metrics.scaledDensity);
        res.put("xdpi", metrics.xdpi);
        res.put("ydpi", metrics.ydpi);
        res.put("compatibleWidthLimitDp", getContext().getApplicationInfo().compatibleWidthLimitDp);
        res.put("brightness", getBrightness());
        return res;
    }

    public final String getBrightness() {
        try {
            return String.valueOf(normalizeBrightness(Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)));
        } catch (Settings.SettingNotFoundException ignored) {
        }
        // Null when the setting is missing, and org.json's put then leaves the brightness key out.
        return null;
    }
}
