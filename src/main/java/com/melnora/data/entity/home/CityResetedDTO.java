/*
 * Serializable group that pairs a first-alpha string with a list of company cities. Both fields
 * stay null until set, and the list getter returns the stored list itself.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class CityResetedDTO  implements Serializable {
    private String firstAlpha;

    private List<CompanyCityDTO> citys;

    public List<CompanyCityDTO> getCitys() {
        return citys;
    }

    public void setCitys(List<CompanyCityDTO> citys) {
        this.citys = citys;
    }

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }
}
