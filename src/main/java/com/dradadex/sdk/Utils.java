/*
 * Stateless static helpers for permission checks, null fallbacks, hex encoding, random floats,
 * JSON-to-set conversion and seconds-to-milliseconds parsing.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Utils {
    public static boolean hasPermission(final Context ctx, final String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Object firstNonNull(final Object object, final Object other) {
        return object != null ? object : other;
    }

    public static String toHexString(final byte[] bytes) {
        // Each byte becomes two lowercase hex digits, high nibble first, so bytes 0x0F and 0xA0
        // give "0fa0". Masking with 0xFF turns a byte of -1 into 255, which gives "ff".
        final char[] hashChars = "0123456789abcdef".toCharArray();
        final char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; ++i) {
            final int v = bytes[i] & 0xFF;
            chars[i * 2] = hashChars[v >>> 4];
            chars[i * 2 + 1] = hashChars[v & 0x0F];
        }
        return new String(chars);
    }

    @SuppressWarnings("SameParameterValue")
    public static float randomFloat(final float min, final float max) {
        // The result falls in [min, max) because Math.random() is below 1. With min 2, max 4 and a
        // random value of 0.5, the result is 3.0.
        return (float) (min + Math.random() * (max - min));
    }

    public static Set<String> toStringSet(final JSONArray array) throws JSONException {
        final Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); ++i) {
            // Duplicate strings collapse into one element, so the set can be smaller than the
            // array.
            set.add(array.getString(i));
        }
        return set;
    }

    public static int parseSecondsToMillis(final String str) {
        // "5" gives 5000. Non-numeric text throws NumberFormatException, and values above 2147483
        // seconds overflow int.
        return Integer.parseInt(str) * 1000;
    }
}
