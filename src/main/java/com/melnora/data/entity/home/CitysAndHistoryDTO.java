/*
 * Serializable bundle of two lists: grouped city entries, each a first-alpha string with its
 * cities, and a flat list of history cities. The accessors store and return the given list
 * references directly, with no copying or checks.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class CitysAndHistoryDTO implements Serializable {

    private List<CityResetedDTO> citys;

    private List<CompanyCityDTO> historyCitys;

    public List<CityResetedDTO> getCitys() {
        return citys;
    }

    public void setCitys(List<CityResetedDTO> citys) {
        this.citys = citys;
    }

    public List<CompanyCityDTO> getHistoryCitys() {
        return historyCitys;
    }

    public void setHistoryCitys(List<CompanyCityDTO> historyCitys) {
        this.historyCitys = historyCitys;
    }
}
