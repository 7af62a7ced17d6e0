/*
 * Holds a mutable height and width pair as public int fields.
 */
package com.melnora.common.utils;

public class UtilsDimension {
    public int mHeight;
    public int mWidth;

    public UtilsDimension() {
    }
}
