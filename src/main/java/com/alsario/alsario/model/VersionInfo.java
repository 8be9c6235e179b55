package com.alsario.alsario.model;

import java.io.Serializable;

/**
 * The reply of the version check: whether a newer version exists and where to get it.
 */
public final class VersionInfo implements Serializable {
    /**
     * Raise this value after incompatible field changes so older serialized copies are rejected
     * rather than misread.
     */
    private static final long serialVersionUID = 1L;
    public boolean isNew;
    public String title;
    public String description;
    public String md5;
    public String fileName;
    public String fileSize;
    public String url;
    public int version;
    public boolean forceUpdate;
}
