/*
 * Carries one city's display data as four independent strings: first letter, name, pinyin and an
 * id. Nothing ties the first letter to the name or pinyin, so code that groups or sorts by it must
 * fill it consistently.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;

public class CityModel implements Serializable {
    private String cityFirstLetter;
    private String cityName;
    private String cityPinyin;
    private String id;

    public CityModel() {}

    /**
     * Arguments follow field order: first letter, then name, pinyin and id. All four are Strings,
     * so a swapped pair still compiles.
     */
    public CityModel(String cityFirstLetter, String cityName, String cityPinyin, String id) {
        this.cityFirstLetter = cityFirstLetter;
        this.cityName = cityName;
        this.cityPinyin = cityPinyin;
        this.id = id;
    }

    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
