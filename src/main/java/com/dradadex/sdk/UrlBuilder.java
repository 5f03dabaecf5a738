package com.dradadex.sdk;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class UrlBuilder {
    /**
     * The configured server base URL followed by the given path.
     */
    public static URL buildUrl(String suffix) throws MalformedURLException {
        return new URL(SdkConfig.getConfigValue(ConfigurationKey.SERVER_BASE_URL) + suffix);
    }
}
