/*
 * Serializable profile of one member: ids, name parts, contact details, points, growth values and
 * level, all stored as strings, plus an in-memory bitmap image. Each field has a plain getter and
 * setter with no validation, so any field may be null. Java serialization keeps the strings and
 * drops the bitmap.
 */
package com.melnora.data.entity.user;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserInfoDTO implements Serializable {
    /**
     * MemberId, UserId and CustId are three separate string ids. Nothing here links them or checks
     * them against each other.
     */
    private String MemberId;
    private String UserId;
    private String CustId;
    private String CustName;
    /**
     * The English name is stored in two parts, last and first, and the accessors read and write
     * each part separately.
     */
    private String engLastName;
    private String engFirstName;
    private String CustPhone;
    private String CustMail;
    private String CustTel;
    private String CustType;
    private String CustSex;
    /**
     * Points and growth values are strings, not numbers, so callers must parse them before
     * comparing. For example, GrowthValue "120" must be parsed before it can be checked against
     * NextGrowthValue "200", and a null or non-numeric value makes that parse fail.
     */
    private String ScorePoint;
    private String NextGrowthValue;
    private String GrowthValue;
    private String LevelName;
    private String profileImageUrl;
    private String media;
    /**
     * The success flag is a string, not a boolean, so no fixed true or false form is enforced
     * here.
     */
    private String IsSuccess;
    /**
     * Bitmap does not implement Serializable, so it is left out of Java serialization.
     */
    private transient Bitmap userImae;


    public String getMemberId() {
        return MemberId;
    }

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

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Returns null before any setter call, and also for an instance restored by Java
     * deserialization, because the field is transient.
     */
    public Bitmap getUserImae() {
        return userImae;
    }

    /**
     * Keeps the bitmap reference in memory only; Java serialization does not write it out with the
     * rest of the object.
     */
    public void setUserImae(Bitmap userImae) {
        this.userImae = userImae;
    }
}
