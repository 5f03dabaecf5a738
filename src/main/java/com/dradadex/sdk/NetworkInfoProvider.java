/*
 * Reports network state in two modes. collect returns only the first non-loopback IPv4 address
 * found on the device's interfaces. collectTracking, when ACCESS_NETWORK_STATE is held, reports
 * whether a network is connected and, if so, the network count, VPN flags, subtype, roaming and a
 * per-type detail object, plus Wi-Fi security for Wi-Fi links. Detail objects come from
 * putWifiDetails or putMobileData, which map telephony codes to words through mapDataState and
 * mapDataActivity.
 */
package com.dradadex.sdk;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfoProvider extends InfoProvider {
    public NetworkInfoProvider(Context context) {
        super(Dradadex.Type.NETWORK, context);
    }

    @Nullable
    private String getDataConnectionState(TelephonyManager tm) {
        return mapDataState(tm.getDataState());
    }

    @Nullable
    private String getDataActivityName(TelephonyManager tm) {
        return mapDataActivity(tm.getDataActivity());
    }

    public static String isRoaming(TelephonyManager tm) {
        return String.valueOf(tm.isNetworkRoaming());
    }

    public static String getLocalIpAddress() {
        try {
            for (Iterator<NetworkInterface> interfaceIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); interfaceIterator.hasNext(); ) {
                NetworkInterface networkInterface = interfaceIterator.next();
                for (Iterator<InetAddress> addressIterator = Collections.list(networkInterface.getInetAddresses()).iterator(); addressIterator.hasNext(); ) {
                    InetAddress inetAddress = addressIterator.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        // Only IPv4 addresses are reported
                        if (ipAddress != null && ipAddress.indexOf(':') < 0) {
                            return ipAddress;
                        }
                    }
                }
            }
            return null;
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public Object collect() throws JSONException {
        final JSONObject res = new JSONObject();
        res.put("ip", getLocalIpAddress());
        return res;
    }

    @Override
    @Nullable
    public JSONObject collectTracking() throws JSONException {
        // Without this permission the whole tracking section is null rather than an empty object.
        if (!Utils.hasPermission(getContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }
        final ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        final JSONObject result = new JSONObject();

        // A missing or disconnected active network yields just {"connected": false}.
        if(activeNetwork == null || !activeNetwork.isConnected()) {
            result.put("connected", false);
        } else {
            result.put("connected", true);
            result.put("networksCount", cm.getAllNetworks().length);
            // VPN state is read two ways, through the per-type NetworkInfo and through the active
            // network's transport capabilities, and both are reported.
            final NetworkInfo vpnActiveNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (vpnActiveNetwork != null) {
                result.put("isConnectedToVpn", vpnActiveNetwork.isConnectedOrConnecting());
            } else {
                result.put("isConnectedToVpn", false);
            }
            NetworkCapabilities netCap = cm.getNetworkCapabilities(cm.getActiveNetwork());
            result.put("isVpnTransportActive", netCap.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            // org.json drops a key whose value is null, so a null extra info, or null details for
            // a network that is neither Wi-Fi nor mobile, leaves that key out.
            result.put("extraInfo", activeNetwork.getExtraInfo());
            result.put("subtype", activeNetwork.getSubtypeName());
            result.put("roaming", activeNetwork.isRoaming());
            result.put("activeNetwork", getNetworkDetails(activeNetwork));
            // Compares the type name text exactly, so only a name of "WIFI" adds wifiSecurity.
            if (activeNetwork.getTypeName().equals("WIFI")) {
                result.put("wifiSecurity", getWifiSecurity());
            }
        }
        return result;
    }

    /**
     * Fills a fresh object for Wi-Fi or mobile links and returns null for every other type.
     */
    public final Object getNetworkDetails(NetworkInfo activeNetwork) throws JSONException {
        JSONObject networkDetails = new JSONObject();
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                putWifiDetails(networkDetails);
                return networkDetails;
            case ConnectivityManager.TYPE_MOBILE:
                putMobileData(networkDetails);
                return networkDetails;
            default:
                return null;
        }
    }

    public final void putMobileData(JSONObject mobileData) {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // These lambdas read tm when putSafely calls them, whereas the bound reference
        // tm::getNetworkOperatorName evaluates tm immediately.
        Reporter.putSafely("connectionState", mobileData, () -> getDataConnectionState(tm));
        Reporter.putSafely("dataActivity", mobileData, () -> getDataActivityName(tm));
        Reporter.putSafely("operator", mobileData, tm::getNetworkOperatorName);
        Reporter.putSafely("isNetworkRoaming", mobileData, () -> isRoaming(tm));
    }

    /**
     * Turns a TelephonyManager data state into a word; an unknown code gives null.
     */
    public final String mapDataState(int state) {
        switch (state) {
            case TelephonyManager.DATA_CONNECTED:
                return "connected";
            case TelephonyManager.DATA_CONNECTING:
                return "connecting";
            case TelephonyManager.DATA_DISCONNECTED:
                return "disconnected";
            case TelephonyManager.DATA_SUSPENDED:
                return "suspended";
            default:
                return null;
        }
    }

    public final void putWifiDetails(JSONObject wifiDetails) throws JSONException {
        // Without ACCESS_WIFI_STATE the object stays empty, so activeNetwork is reported as {} for
        // Wi-Fi.
        if (!Utils.hasPermission(getContext(), Manifest.permission.ACCESS_WIFI_STATE)) return;
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        wifiDetails.put("speed", wifiInfo.getLinkSpeed());
        // The address is WifiInfo's raw int form, not dotted text.
        wifiDetails.put("ip", wifiInfo.getIpAddress());
        wifiDetails.put("bssid", wifiInfo.getBSSID());
        wifiDetails.put("ssid", wifiInfo.getSSID());
        wifiDetails.put("networkId", wifiInfo.getNetworkId());
        wifiDetails.put("isP2pSupported", wifi.isP2pSupported());
        wifiDetails.put("isScanAlwaysAvailable", wifi.isScanAlwaysAvailable());
    }

    /**
     * Unlike mapDataState, unknown codes map to "none" rather than null, the same word
     * DATA_ACTIVITY_NONE gets through the default branch.
     */
    public final String mapDataActivity(int dataActivity) {
        switch (dataActivity) {
            case TelephonyManager.DATA_ACTIVITY_IN:
                return "in";
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                return "inout";
            case TelephonyManager.DATA_ACTIVITY_OUT:
                return "out";
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                return "dormant";
            default:
                return "none";
        }
    }


    /**
     * Finds the scan result for the connected SSID and classifies its capabilities string. Returns
     * null without ACCESS_WIFI_STATE, and "Unknown" when scan results are null or none match.
     */
    public final String getWifiSecurity() {
        if (!Utils.hasPermission(getContext(), Manifest.permission.ACCESS_WIFI_STATE)) return null;

        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifi.getScanResults();
        String activeSSID = wifi.getConnectionInfo().getSSID();
        if (results != null) {
            for (ScanResult network : results) {
                // The active SSID may be reported with surrounding quotes
                if (activeSSID.equals(network.SSID) || activeSSID.replace("\"", "").equals(network.SSID.replace("\"", ""))) {
                    String capabilities = network.capabilities;
                    // WPA2 is tested first because any string containing "WPA2" also contains
                    // "WPA"; a matched network naming none of the three is reported as "FREE".
                    if (capabilities.contains("WPA2")) return "WPA2";
                    if (capabilities.contains("WPA")) return "WPA";
                    if (capabilities.contains("WEP")) return "WEP";
                    return "FREE";
                }
            }
        }
        return "Unknown";
    }
}
