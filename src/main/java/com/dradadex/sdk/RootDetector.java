/*
 * Guesses whether the device is rooted by running three checks in order and stopping at the first
 * that returns true: test-keys build tags, known su file paths and a which su lookup. An exception
 * inside a check counts as false, so one failing check never stops the others.
 */
package com.dradadex.sdk;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class RootDetector {

    public interface RootCheck {
        boolean check();
    }

    public static boolean hasTestKeys() {
        final String buildTags = Build.TAGS;
        // Build.TAGS may be null, which counts as no test keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    public static boolean hasSuBinaryFile() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        for (String path : paths) {
            // The existence of any one listed path is enough.
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean hasSuInPath() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line from which means su was found; no output, or a failure to run the
            // command, gives false.
            return in.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            // The child process is destroyed in every case, including after an exception.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static boolean runCheck(RootCheck check) {
        try {
            return check.check();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDeviceRooted() {
        ArrayList<RootCheck> checks = new ArrayList<>();

        checks.add(RootDetector::hasTestKeys);
        checks.add(RootDetector::hasSuBinaryFile);
        checks.add(RootDetector::hasSuInPath);

        for (RootCheck check : checks) {
            if (runCheck(check)) {
                return true;
            }
        }
        return false;
    }

}
