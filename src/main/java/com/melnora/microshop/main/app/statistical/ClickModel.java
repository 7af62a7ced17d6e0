/*
 * Holds the string fields of one click, with getters only; nothing in this class assigns the
 * fields, so each getter returns null unless they are filled from outside.
 */
package com.melnora.microshop.main.app.statistical;

/**
 * 页面上的一次点击（操作说明、订单、区域、操作和点击类型）
 */
public class ClickModel {
    /**
     * operate1 to operate4 share their names with the operate slots of GeneralRequest.
     */
    private String operate1;
    private String operate2;
    private String operate3;
    private String operate4;
    private String orderId;
    private String area;
    private String operateType;
    private String clickType;

    public String getOperate1() { return operate1; }
    public String getOperate2() { return operate2; }
    public String getOperate3() { return operate3; }
    public String getOperate4() { return operate4; }
    public String getOrderId() { return orderId; }
    public String getArea() { return area; }
    public String getOperateType() { return operateType; }
    public String getClickType() { return clickType; }
}
