package com.alsario.alsario.build;

/**
 * 构建环境
 */
public final class BuildEnv {
    /**
     * 当前构建环境
     */
    public static final BuildType current = BuildType.REL;
}
