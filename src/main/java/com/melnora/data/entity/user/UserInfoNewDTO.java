/*
 * Serializable bean of ten String fields describing one member, each with a plain getter and
 * setter that store and return the value unchanged. Nothing is validated or defaulted, so any
 * field the reply lacks stays null.
 */
package com.melnora.data.entity.user;

import java.io.Serializable;

/**
 * The member returned by the SMS login; LoginMapper renames its fields into UserInfoModel.
 */
public class UserInfoNewDTO implements Serializable {
    /**
     * memberId, userId and custId are three separate identifiers; nothing here ties one to
     * another.
     */
    private String memberId;
    private String userId;
    private String custId;
    private String custType;
    private String userName;
    /**
     * phone and tel are two independent values; neither setter touches the other.
     */
    private String phone;
    private String tel;
    private String email;
    /**
     * Any string is accepted; no set of values is enforced here.
     */
    private String sex;
    /**
     * Same field name as in BaseUserInfoDTO, but the two classes share no type.
     */
    private String iconUri;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
