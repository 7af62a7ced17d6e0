/*
 * Holds a user's profile much like UserInfo, with the same identifier, contact, English name,
 * score, growth, level, success and image fields. It adds an account String but has no Id or Valid
 * field, so a field-by-field copy between the two classes drops account one way and Id and Valid
 * the other. Every field is a String except the transient Bitmap, and accessors assign directly
 * with no checks.
 */
package com.melnora.domain.model.user;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoModel implements Serializable{

    private String UserId;
    private String CustId;
    private String CustName;
    private String engFirstName;
    private String engLastName;
    private String CustPhone;
    private String CustMail;
    private String CustTel;
    private String CustType;
    private String CustSex;
    /**
     * Score and growth values are stored as text; parse them before comparing, since "9" sorts
     * after "10" as a String.
     */
    private String ScorePoint;
    private String MemberId;
    private String GrowthValue;
    private String LevelName;
    private String NextGrowthValue;
    private String media;
    private String IsSuccess;
    /**
     * account has no counterpart in UserInfo, so it must be carried separately when data moves
     * between the two classes.
     */
    private String account;

    /**
     * The Bitmap and profileImageUrl are independent; setting one does not update or clear the
     * other. Bitmap is not Serializable, so it is left out of serialization.
     */
    private transient Bitmap userImae;

    private String profileImageUrl;

    public String getMemberId() {
        return MemberId;
    }

    /**
     * As in UserInfo, the parameter differs from the field only in case, and that difference lets
     * MemberId = memberId reach the field.
     */
    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getEngFirstName() {
        return engFirstName;
    }

    public void setEngFirstName(String engFirstName) {
        this.engFirstName = engFirstName;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public void setEngLastName(String engLastName) {
        this.engLastName = engLastName;
    }

    public String getCustPhone() {
        return CustPhone;
    }

    public void setCustPhone(String custPhone) {
        CustPhone = custPhone;
    }

    public String getCustMail() {
        return CustMail;
    }

    public void setCustMail(String custMail) {
        CustMail = custMail;
    }

    public String getCustTel() {
        return CustTel;
    }

    public void setCustTel(String custTel) {
        CustTel = custTel;
    }

    public String getCustType() {
        return CustType;
    }

    public void setCustType(String custType) {
        CustType = custType;
    }

    public String getCustSex() {
        return CustSex;
    }

    public void setCustSex(String custSex) {
        CustSex = custSex;
    }

    public String getScorePoint() {
        return ScorePoint;
    }

    public void setScorePoint(String scorePoint) {
        ScorePoint = scorePoint;
    }

    public String getNextGrowthValue() {
        return NextGrowthValue;
    }

    public void setNextGrowthValue(String nextGrowthValue) {
        NextGrowthValue = nextGrowthValue;
    }

    public String getGrowthValue() {
        return GrowthValue;
    }

    public void setGrowthValue(String growthValue) {
        GrowthValue = growthValue;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * IsSuccess is a String, not a boolean, so callers compare its text rather than test it as a
     * condition.
     */
    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Yields null on a deserialized copy because the transient Bitmap is not written; only
     * profileImageUrl carries the image across.
     */
    public Bitmap getUserImae() {
        return userImae;
    }

    public void setUserImae(Bitmap userImae) {
        this.userImae = userImae;
    }

    public String getAccount() {
        return account;
    }

    /**
     * account is set on its own, separately from UserId and CustId, and no field here is derived
     * from another.
     */
    public void setAccount(String account) {
        this.account = account;
    }
}
