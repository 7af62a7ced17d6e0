/*
 * Enumerates toolbar button kinds, each binding a numeric type id, a drawable resource, a display
 * name and an icon name string. Two static lookups map a type id or an icon name back to a
 * constant or its drawable. Both scan values() in declaration order, so the first match wins.
 * Several constants share the id -1 or an icon name, which makes that order significant.
 */
package com.melnora.domain.model.toolbar;

import com.melnora.common.utils.string.StringUtil;

import melnora.com.domain.R;

public enum ToolBarType {

    /**
     * 其它
     */
    OTHER(0, 0, "其它", ""),

    /**
     * 电话
     */
    PHONE(1, R.drawable.ic_phone, "电话", "phone"),

    /**
     * 在线
     */
    ONLINE(2, R.drawable.ic_phone, "online","chat"),

    /**
     * 咨询
     */
    CONTACT(3,R.drawable.ic_phone,"咨询","phone"),

    /**
     * 分享
     */
    SHARE(4, R.drawable.ic_share, "分享","share"),

    /**
     * 分享
     */
    SHARE_M(-1, R.drawable.ic_share_m, "分享","share_m"),

    /**
     * 收藏
     */
    COLLECTION(5, 0, "收藏","star"),

    /**
     * 首页
     */
    HOME(6, R.drawable.ic_home_m, "首页","home"),

    /**
     * 首页
     */
    HOME_M(-1, R.drawable.ic_home_m, "首页","home_m"),

    /**
     * 更多
     */
    MORE(7, R.drawable.ic_more, "更多","nav"),

    /**
     * 设置
     */
    SETUP(-1, R.drawable.ic_setup, "设置","setting"),

    /**
     * 设置
     */
    SETUP_M(-1, R.drawable.ic_setup_m, "设置","setting_m"),

    /**
     * 公告
     */
    NOTICE_M(-1, R.drawable.ic_notice, "公告","notice_m"),

    /**
     * 电话/onLine
     */
    PHONE_ONLINE(-1,0,"","");


    /**
     * 类型id
     */
    private Integer typeId;

    /**
     * 图标
     */
    private Integer icon;

    /**
     * Name
     */
    private String  name;

    /**
     * 图标名称
     */
    private String iconName;

    public Integer getTypeId() {
        return typeId;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the id for every user of
     * the constant and affects later enumType lookups.
     */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    ToolBarType(int typeId, Integer icon, String name,String iconName) {
        this.typeId = typeId;
        this.icon = icon;
        this.name = name;
        this.iconName = iconName;
    }


    /**
     * 通过Type  获取具体类型，找不到时返回ONLINE
     */
    public static ToolBarType enumType(int typeID) {
        if (!StringUtil.isEmpty(typeID + "'")) {
            // Scans in declaration order: enumType(-1) returns SHARE_M, the first of the -1
            // constants, and enumType(4) returns SHARE.
            for (ToolBarType e : ToolBarType.values()) {
                if (typeID == e.getTypeId()) {
                    return e;
                }
            }
        }
        return ONLINE;
    }

    /**
     * 通过图标名称获取图标资源，找不到时返回0
     */
    public static Integer getIcon(String iconName) {
        if(!StringUtil.isEmpty(iconName)){
            for (ToolBarType e : ToolBarType.values()){
                // The first match wins: "phone" hits PHONE before CONTACT. "star" resolves to
                // COLLECTION, whose icon is 0, the same value a miss returns.
                if(StringUtil.equals(iconName,e.getIconName())){
                    return e.getIcon();
                }
            }
        }

        return 0;
    }
}
