/*
 * Builds one JSON object describing the running app. It holds three emulator probes and their
 * combined flag, the installer package, whether ADB is enabled, a hash of the signing certificate,
 * and fields taken from ApplicationInfo and PackageInfo. collect reads everything fresh on each
 * call and keeps no state of its own. getSignatureHash is called from collect, but it can also be
 * called alone. Fields that belong to newer API levels are added only on devices that have them. A
 * failed package lookup leaves the PackageInfo fields out and does not fail the whole object.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects app, install and signing details under DRADADEX_INFO, together with the emulator
 * checks.
 */
public class AppInfoCollector extends InfoProvider {
    public AppInfoCollector(final Context context) {
        super(Dradadex.Type.DRADADEX_INFO, context);
    }

    @Override
    public Object collect() throws JSONException {
        final JSONObject dradadexInfo = new JSONObject();
        dradadexInfo.put("platform", "android");
        dradadexInfo.put("version", "4.7.3");
        // Each probe runs once and its result is reused, so isSimulator always agrees with the
        // three separate flags written below it.
        final boolean hasFilesystemEntries = EmulatorDetector.hasEmulatorFilesystemEntries();
        final boolean hasDrivers = EmulatorDetector.hasEmulatorDrivers();
        final boolean hasNetworkConf = EmulatorDetector.hasEmulatorNetworkConf();
        // isSimulator is true as soon as any one probe fires: drivers alone being true is enough.
        dradadexInfo.put("isSimulator", hasFilesystemEntries || hasDrivers || hasNetworkConf);
        dradadexInfo.put("hasEmulatorFilesystemEntries", hasFilesystemEntries);
        dradadexInfo.put("hasEmulatorDrivers", hasDrivers);
        dradadexInfo.put("hasEmulatorNetworkConf", hasNetworkConf);
        String packageName = getContext().getPackageName();
        PackageManager packageManager = getContext().getPackageManager();
        String installerPackageName = packageManager.getInstallerPackageName(packageName);
        // getInstallerPackageName returns null when no installer is recorded for the package, and
        // "unknown" is stored in that case.
        dradadexInfo.put("store", Utils.firstNonNull(installerPackageName, "unknown"));
        int sdk_int = Build.VERSION.SDK_INT;
        // ADB_ENABLED is read from global settings with a default of 0, so a missing setting reads
        // as false. Only the value 1 gives true.
        dradadexInfo.put("isAdbActive", Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1);
        dradadexInfo.put("signature", getSignatureHash());
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // These ApplicationInfo string fields may be null, and org.json's put removes the key for
        // a null value, so such keys are simply absent from the object.
        dradadexInfo.put("backupAgentName", applicationInfo.backupAgentName);
        dradadexInfo.put("className", applicationInfo.className);
        dradadexInfo.put("processName", applicationInfo.processName);
        dradadexInfo.put("publicSourceDir", applicationInfo.publicSourceDir);
        dradadexInfo.put("sourceDir", applicationInfo.sourceDir);
        dradadexInfo.put("targetSdkVersion", applicationInfo.targetSdkVersion);
        dradadexInfo.put("taskAffinity", applicationInfo.taskAffinity);
        dradadexInfo.put("uid", applicationInfo.uid);
        // A labelRes of 0 means the label is not a string resource, so the literal
        // nonLocalizedLabel is used, or null if there is none. Otherwise the resource is resolved
        // through the context.
        dradadexInfo.put("appName", applicationInfo.labelRes == 0 ?
                (applicationInfo.nonLocalizedLabel == null ? null : applicationInfo.nonLocalizedLabel.toString())
                : getContext().getString(applicationInfo.labelRes));
        // minSdkVersion exists on ApplicationInfo from API 24 (N) and storageUuid from API 26 (O).
        // Both guards keep older devices from touching fields they lack.
        if (sdk_int >= Build.VERSION_CODES.N) {
            dradadexInfo.put("minSdkVersion", applicationInfo.minSdkVersion);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dradadexInfo.put("storageUuid", applicationInfo.storageUuid);
        }
        try {
            // Flags of 0 ask for no extra package data. The broad catch means a lookup failure
            // leaves these keys out, while any key put before the failure stays in.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
            dradadexInfo.put("firstInstallTime", packageInfo.firstInstallTime);
            dradadexInfo.put("lastUpdateTime", packageInfo.lastUpdateTime);
            dradadexInfo.put("sharedUserLabel", packageInfo.sharedUserLabel);
            dradadexInfo.put("versionCode", packageInfo.versionCode);
            dradadexInfo.put("packageName", packageInfo.packageName);
            dradadexInfo.put("sharedUserId", packageInfo.sharedUserId);
            dradadexInfo.put("versionName", packageInfo.versionName);
        } catch (Exception e) {
        }

        return dradadexInfo;
    }

    /**
     * @return trimmed signature
     */
    public final String getSignatureHash() {
        String packageName = getContext().getPackageName();
        String signatureHash;
        try {
            // GET_SIGNATURES fills packageInfo.signatures with the certificates the package was
            // signed with.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatureHash = "";
            for (Signature signature : packageInfo.signatures) {
                // "SHA" selects SHA-1 in the standard Java providers. Each certificate's bytes are
                // digested and Base64-encoded, and each pass replaces signatureHash. The value
                // left is that of the last certificate, or "" if the array is empty.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a newline, which the trim at the return
                // strips off.
                signatureHash = android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
            // A failed package lookup or a missing digest algorithm both give "unknown".
            signatureHash = "unknown";
        }

        return signatureHash.trim();
    }
}
