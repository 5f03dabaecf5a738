/*
 * Derives device identifiers and keeps each in a static field: a short hex fingerprint from build
 * properties, accelerometer and gyroscope traits and data-partition size, a SHA-256 hex of the DRM
 * device unique ID, the secure Android ID, and an ID read from the gservices content provider.
 * Each get* accessor returns its field when it is non-null and otherwise calls the matching
 * compute or read method and stores the result. Every failure path yields null, which is also the
 * field's starting value, so a failed lookup is tried again on the next call.
 */
package com.dradadex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class DeviceIdentifiers {
    @Nullable
    public static String drmId;
    @Nullable
    public static String hardwareHash;
    @Nullable
    public static String androidId;
    @Nullable
    public static String gsfId;

    /**
     * Concatenates the first three hex characters of the MD5 of eight build fields, one sensor
     * signature each for the accelerometer and gyroscope, and three characters for the data
     * partition's total bytes. With both sensors the result is 8×3 + 21 + 21 + 3 = 69 characters,
     * and a missing sensor adds nothing, giving 48 or 27. A null sensor service or null build
     * field throws inside the try, and the whole fingerprint becomes null.
     */
    @SuppressLint("HardwareIds")
    public static String getHardwareFingerprint(final Context context) {
        try {
            final String hBoard = md5Hex(Build.BOARD).substring(0, 3);
            final String hBrand = md5Hex(Build.BRAND).substring(0, 3);
            final String hDevice = md5Hex(Build.DEVICE).substring(0, 3);
            final String hHardware = md5Hex(Build.HARDWARE).substring(0, 3);
            final String hManufacturer = md5Hex(Build.MANUFACTURER).substring(0, 3);
            final String hModel = md5Hex(Build.MODEL).substring(0, 3);
            final String hProduct = md5Hex(Build.PRODUCT).substring(0, 3);
            final String hSerial = md5Hex(Build.SERIAL).substring(0, 3);
            final SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            final Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            final Sensor gyro = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            String hAccSensor = accelerometer != null ? sensorSignature(accelerometer) : "";
            String hGyroSensor = gyro != null ? sensorSignature(gyro) : "";
            final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            final String hTotalBytes = md5Hex(String.valueOf(stat.getTotalBytes())).substring(0, 3);

            return hBoard + hBrand + hDevice + hHardware + hManufacturer + hModel + hProduct + hSerial
                    + hAccSensor + hGyroSensor + hTotalBytes;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Hashes seven traits of one sensor with MD5 and keeps three hex characters of each, giving 21
     * characters. Range and power go through %.10f, whose decimal separator follows the default
     * locale, so the same sensor can yield a different signature under another locale.
     */
    public static String sensorSignature(@NonNull final Sensor sensor) {
        final String name = md5Hex(sensor.getName());
        final String vendor = md5Hex(String.valueOf(sensor.getVendor()));
        final String maxRange = md5Hex(String.format("%.10f", sensor.getMaximumRange()));
        final String power = md5Hex(String.format("%.10f", sensor.getPower()));
        final String minDelay = md5Hex(String.valueOf(sensor.getMinDelay()));
        final String resolution = md5Hex(String.valueOf(sensor.getResolution()));
        final String version = md5Hex(String.valueOf(sensor.getVersion()));
        return name.substring(0, 3) + vendor.substring(0, 3) + maxRange.substring(0, 3) + power.substring(0, 3)
                + minDelay.substring(0, 3) + resolution.substring(0, 3) + version.substring(0, 3);
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * characters. If MD5 is unavailable it falls back to the decimal String.hashCode, which is not
     * fixed-length and may carry a minus sign.
     */
    public static String md5Hex(@NonNull final String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] bytes = md.digest();
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(data.hashCode());
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so the output is twice the
     * input length; bytes {0x0A, 0xFF} give "0aff".
     */
    public static String toHex(byte[] bytes) {
        char[] HEX_ARR = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[2 * bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0..255; without it (byte) -1 would shift as a
            // sign-extended int and index past the 16-entry table.
            final int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_ARR[v >>> 4];
            hexChars[i * 2 + 1] = HEX_ARR[v & 0xF];
        }

        return new String(hexChars);
    }

    /**
     * Opens a MediaDrm session for the UUID built below, reads its deviceUniqueId byte property
     * and returns the SHA-256 of those bytes as hex through Utils.toHexString. Any failure,
     * including the constructor rejecting the scheme, returns null.
     */
    @Nullable
    public static String computeDrmId() {
        final int sdkInt = Build.VERSION.SDK_INT;
        try {
            long WIDEVINE_UUID_MSB = 0xedef8ba979d64aceL;
            long WIDEVINE_UUID_LSB = 0xa3c827dcd51d21edL;
            final UUID WIDEVINE_UUID = new UUID(WIDEVINE_UUID_MSB, WIDEVINE_UUID_LSB);
            MediaDrm mediaDrm = new MediaDrm(WIDEVINE_UUID);
            final byte[] widevineId;
            final MessageDigest digest;
            try {
                widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
                digest = MessageDigest.getInstance("SHA-256");
                digest.update(widevineId);
            } catch (Exception e) {
                mediaDrm.release();
                throw e;
            }
            if (sdkInt >= Build.VERSION_CODES.P) {
                mediaDrm.release();
            } else {
                mediaDrm.release();
            }
            return Utils.toHexString(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Computes once and caches, but a null result is stored as null, so on a device where the DRM
     * lookup fails it is repeated on every call.
     */
    @Nullable
    public static String getDrmId() {
        if (drmId != null) {
            return drmId;
        }

        drmId = computeDrmId();
        return drmId;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getAndroidId(final @NonNull Context context) {
        if (androidId != null) {
            return androidId;
        }

        androidId = readAndroidId(context);
        return androidId;
    }

    public static String getHardwareHash(final Context context) {
        if (hardwareHash != null)
            return hardwareHash;
        hardwareHash = getHardwareFingerprint(context);
        return hardwareHash;
    }

    /**
     * Delegates to getAndroidId, so it shares that cache and returns the same value.
     */
    @Nullable
    public static String getDeviceId(final @NonNull Context context) {
        return getAndroidId(context);
    }

    @Nullable
    public static String getGsfId(final @NonNull Context context) {
        if (gsfId != null) {
            return gsfId;
        }

        gsfId = readGsfId(context);
        return gsfId;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    public static String readAndroidId(final @NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Queries the gservices provider with "android_id" as the only selection argument and no
     * projection, reads column 1 of the first row as a decimal long and returns it in hex. An
     * empty cursor, fewer than two columns, a null or non-numeric value, or any thrown exception
     * gives null.
     */
    @Nullable
    public static String readGsfId(final @NonNull Context context)
    {
        try {
            // Define the URI leading to the GSF.
            final Uri GSF_URI = Uri.parse("content://com.google.android.gsf.gservices");

            // Define the key of the value we need.
            final String ID_KEY = "android_id";

            // { "android_id" }
            String params[] = { ID_KEY };

            final Cursor cursor = context.getContentResolver().query(
                    GSF_URI,
                    null,
                    null,
                    params,
                    null);

            if (cursor == null) {
                return (null);
            }

            if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                try {
                    final String rawId = cursor.getString(1);
                    cursor.close();
                    // Long.toHexString prints the two's-complement bits, so 255 becomes "ff" and
                    // -1 becomes "ffffffffffffffff"; a null rawId makes parseLong throw
                    // NumberFormatException.
                    return Long.toHexString(Long.parseLong(rawId));
                } catch (final NumberFormatException e) {
                    cursor.close();
                    return (null);
                }
            }

            cursor.close();
        }
        catch (final Exception ex) {
        }
        // Return a default value.
        return (null);
    }
}
