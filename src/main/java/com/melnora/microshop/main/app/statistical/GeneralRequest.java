/*
 * Carries one statistics record as plain string fields: channel, session, member, device, app
 * version, visit time, previous and current page, product and order ids, flow, operate slots, area
 * and click type. All fields are Strings, so clone yields a record that can be changed without
 * touching the original, which lets a page's record be kept as a snapshot while another copy is
 * edited.
 */
package com.melnora.microshop.main.app.statistical;

/**
 * 一条统计数据（页面浏览或点击），可复制作为页面快照
 */
public class GeneralRequest implements Cloneable {
    private String appId; //渠道
    private String sessionId; //会话
    private String memberId; //用户id
    private String browser; //设备型号
    private String deviceSDK; //系统版本
    private String resolution; //分辨率
    private String versionId; //版本号
    private String visitTime; //访问时间
    private String refurl; //上一页面
    private String nowUrl; //当前页面
    private String title; //页面标题
    private String productId; //产品ID
    private String orderId; //订单ID
    private String orderTempId; //临时订单ID
    private String operateType; //浏览、预定或点击
    private String flowId; //流程ID
    /**
     * Free-form operate slots, named like those of ClickModel.
     */
    private String operate1;
    private String operate2;
    private String operate3;
    private String operate4;
    private String area; //区域
    private String clickType; //点击类型

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getBrowser() { return browser; }
    public void setBrowser(String browser) { this.browser = browser; }
    public String getDeviceSDK() { return deviceSDK; }
    public void setDeviceSDK(String deviceSDK) { this.deviceSDK = deviceSDK; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public String getVersionId() { return versionId; }
    public void setVersionId(String versionId) { this.versionId = versionId; }
    public void setVisitTime(String visitTime) { this.visitTime = visitTime; }
    public String getRefurl() { return refurl; }
    public void setRefurl(String refurl) { this.refurl = refurl; }
    public String getNowUrl() { return nowUrl; }
    public void setNowUrl(String nowUrl) { this.nowUrl = nowUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderTempId() { return orderTempId; }
    public void setOrderTempId(String orderTempId) { this.orderTempId = orderTempId; }
    public String getOperateType() { return operateType; }
    public void setOperateType(String operateType) { this.operateType = operateType; }
    public String getFlowId() { return flowId; }
    public void setFlowId(String flowId) { this.flowId = flowId; }
    public void setOperate1(String operate1) { this.operate1 = operate1; }
    public void setOperate2(String operate2) { this.operate2 = operate2; }
    public void setOperate3(String operate3) { this.operate3 = operate3; }
    public void setOperate4(String operate4) { this.operate4 = operate4; }
    public void setArea(String area) { this.area = area; }
    public String getClickType() { return clickType; }
    public void setClickType(String clickType) { this.clickType = clickType; }

    /**
     * Object.clone copies each field; Cloneable keeps it from throwing CloneNotSupportedException,
     * and overriding it as public lets callers outside the class clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
