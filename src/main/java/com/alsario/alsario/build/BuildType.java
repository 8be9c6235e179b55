/*
 * Build variants, each carrying a one-letter code in the code field.
 */
package com.alsario.alsario.build;

/**
 * 构建版本
 */
public enum BuildType {
    TEST("t"),
    PRE_REL("p"),
    REL("r");

    String code;

    BuildType(String code) {
        this.code = code;
    }
}
