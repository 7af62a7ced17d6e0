/*
 * Serializable holder for a city name, a company id and three separate lists of star shop items,
 * named for top, view and transaction. Nothing here keeps the lists in step or stops one shop from
 * appearing in more than one of them. Every field starts null and is read and written through
 * plain accessors that share the stored references.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class MicoShopInfoHistoryDTO implements Serializable {

    private String cityName;
    /**
     * The company id is kept as a string, so no numeric parsing or range check happens here.
     */
    private String companyId;

    private List<StarShopDTO> micshopForTopList;

    private List<StarShopDTO> micshopForViewList;

    private List<StarShopDTO> micshopForTransactionList;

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

    public List<StarShopDTO> getMicshopForTopList() {
        return micshopForTopList;
    }

    public void setMicshopForTopList(List<StarShopDTO> micshopForTopList) {
        this.micshopForTopList = micshopForTopList;
    }

    public List<StarShopDTO> getMicshopForViewList() {
        return micshopForViewList;
    }

    public void setMicshopForViewList(List<StarShopDTO> micshopForViewList) {
        this.micshopForViewList = micshopForViewList;
    }

    public List<StarShopDTO> getMicshopForTransactionList() {
        return micshopForTransactionList;
    }

    public void setMicshopForTransactionList(List<StarShopDTO> micshopForTransactionList) {
        this.micshopForTransactionList = micshopForTransactionList;
    }
}
