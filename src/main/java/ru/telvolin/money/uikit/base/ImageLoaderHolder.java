package ru.telvolin.money.uikit.base;

public final class ImageLoaderHolder {
    /**
     * Single shared instance, but getImageLoader never returns normally.
     */
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    // No loader is ever provided here, so every request fails.
    public final ImageLoader getImageLoader() {
        throw new IllegalArgumentException("ImageLoader needs to be initialized".toString());
    }
}
