/*
 * Pairs a firstAlpha string with a list of CompanyCityDTO entries. Nothing here checks that the
 * entries share that letter, so whoever builds the group must keep them matching.
 */
package com.melnora.domain.model.home;

import com.melnora.data.entity.home.CompanyCityDTO;

import java.io.Serializable;
import java.util.List;

public class GroupCityModel implements Serializable {
    private String firstAlpha;
    private List<CompanyCityDTO> groupCity;

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }

    public List<CompanyCityDTO> getGroupCity() {
        return groupCity;
    }

    public void setGroupCity(List<CompanyCityDTO> groupCity) {
        this.groupCity = groupCity;
    }
}
