/*
 * Holds one user's profile as plain fields: identifiers, customer name and contact details,
 * English name parts, score, growth and level values, a success flag, a validity flag, and a
 * profile image as a Bitmap or a URL. Every value except Valid and the Bitmap is a String,
 * including the numeric-looking ones. Accessors read and write fields directly with no checks.
 */
package com.melnora.domain.model.user;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 用户信息类
 */

public class UserInfo implements Serializable{

    private String UserId;
    private String CustId;
    private String CustName;
    private String CustPhone;
    private String CustMail;
    private String CustTel;
    private String CustType;
    private String CustSex;
    /**
     * ScorePoint, GrowthValue and NextGrowthValue are Strings. Compared as text, "9" sorts after
     * "10", so convert them to numbers before doing arithmetic or comparing them.
     */
    private String ScorePoint;
    private String MemberId;
    private String GrowthValue;
    private String LevelName;
    private String NextGrowthValue;
    private String media;
    private String IsSuccess;
    private String engFirstName;
    private String engLastName;
    /**
     * Id is a separate field from UserId, CustId and MemberId; each has its own accessor and none
     * is derived from another.
     */
    private String Id;
    /**
     * Valid is a primitive boolean, so a new instance reports false until setValid(true) is
     * called.
     */
    private boolean Valid;
    /**
     * Holds a Bitmap alongside profileImageUrl; the two are set independently and nothing keeps
     * them in step. Bitmap is not Serializable, so it is left out of serialization.
     */
    private transient Bitmap userImae;
    private String profileImageUrl;

    /**
     * Returns null on a deserialized copy because the transient Bitmap is not written; only
     * profileImageUrl carries the image across.
     */
    public Bitmap getUserImae() {
        return userImae;
    }

    public void setUserImae(Bitmap userImae) {
        this.userImae = userImae;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * The parameter differs from the capitalized field only in case, and that difference is what
     * lets UserId = userId assign the field. Renaming the parameter to UserId would turn this into
     * a self-assignment that leaves the field unchanged. The other capitalized setters follow the
     * same pattern.
     */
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

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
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

    public String getScorePoint() {
        return ScorePoint;
    }

    public void setScorePoint(String scorePoint) {
        ScorePoint = scorePoint;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isValid() {
        return Valid;
    }

    /**
     * Writes the same Valid field that isValid reads. These names follow the boolean is-prefix
     * style, unlike the String IsSuccess accessors.
     */
    public void setValid(boolean valid) {
        Valid = valid;
    }
}
