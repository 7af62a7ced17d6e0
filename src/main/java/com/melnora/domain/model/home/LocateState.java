package com.melnora.domain.model.home;

/**
 * 定位状态常量
 */
public class LocateState {

    /**
     * 正在定位
     */
    public static final int  LOCATING = 0x06f;

    /**
     * 定位成功
     */
    public static final int  SUCCESS = 0x378;

    /**
     * 定位失败
     */
    public static final int  FAILED = 0x29A;

}
