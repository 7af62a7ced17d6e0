/*
 * Carries a city's name, pinyin and first letter, plus a nested object holding its city id, as
 * bean properties with getters and setters.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;

/**
 * One substation of cms.querySubStationInfo; startCityInfoDto.cityId is the company id of the city.
 */
public class CityInfoDTO implements Serializable {
    private String cityName;
    private String cityPinyin;
    private String cityFirstLetter;
    private StartCityInfoDto startCityInfoDto;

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

    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    public StartCityInfoDto getStartCityInfoDto() {
        return startCityInfoDto;
    }

    public void setStartCityInfoDto(StartCityInfoDto startCityInfoDto) {
        this.startCityInfoDto = startCityInfoDto;
    }

    /**
     * Static and Serializable, so a CityInfoDTO that holds one can be serialized with it; a field
     * of a non-serializable type here would make that fail.
     */
    public static class StartCityInfoDto implements Serializable {
        private String cityId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
