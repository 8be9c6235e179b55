package com.alsario.alsario.view;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader display options: memory and disk cache, EXIF orientation, and for the
 * rounded forms a corner radius with one placeholder image for loading, empty URL and failure
 * (the settings DiscoverFragment builds inline). The names below are the ones callers use.
 */
public final class ImageOptionsFactory {

    private ImageOptionsFactory() {
    }

    /**
     * Each call builds a new options object.
     */
    public static DisplayImageOptions getRoundedOptions(int cornerRadius, int placeholderRes) {
        // The same placeholder shows while loading, for an empty URL and on failure.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius, 2)).build();
    }

    /**
     * createOptions, buildOptions, create and getOptions return the same options as
     * getRoundedOptions.
     */
    public static DisplayImageOptions createOptions(int cornerRadius, int placeholderRes) {
        return getRoundedOptions(cornerRadius, placeholderRes);
    }

    public static DisplayImageOptions buildOptions(int cornerRadius, int placeholderRes) {
        return getRoundedOptions(cornerRadius, placeholderRes);
    }

    public static DisplayImageOptions create(int cornerRadius, int placeholderRes) {
        return getRoundedOptions(cornerRadius, placeholderRes);
    }

    public static DisplayImageOptions getOptions(int cornerRadius, int placeholderRes) {
        return getRoundedOptions(cornerRadius, placeholderRes);
    }

    // plain (not rounded) cached options
    public static DisplayImageOptions getDefaultOptions() {
        // No placeholder images are set for loading, empty URL or failure.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * createDefault, createDisplayOptions, getDisplayOptions and getOptions() return the same
     * options as getDefaultOptions.
     */
    public static DisplayImageOptions createDefault() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions createDisplayOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getOptions() {
        return getDefaultOptions();
    }
}
