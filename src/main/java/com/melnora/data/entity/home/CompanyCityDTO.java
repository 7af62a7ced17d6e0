/*
 * Holds one city of a company with its name, company id, pinyin and section letter, as plain bean
 * properties.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;

/**
 * One city of a company substation; firstAlpha is the pinyin section letter of the chooser.
 */
public class CompanyCityDTO implements Serializable {
    private String cityName;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String companyId;
    private String cityPinyin;
    private String firstAlpha;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }
}
