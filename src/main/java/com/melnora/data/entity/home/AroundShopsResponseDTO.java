/*
 * Holds one page of nearby shops with the page count. It implements Serializable, as ACache's
 * object store requires.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * One page of nearby shops; totalPage is a number as text.
 */
public class AroundShopsResponseDTO implements Serializable {
    private String totalPage;
    /**
     * Items are ShopAddressDTO, which is itself Serializable, so a page can serialize as a whole
     * when its list does.
     */
    private List<ShopAddressDTO> micshopInfoDTOList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<ShopAddressDTO> getMicshopInfoDTOList() {
        return micshopInfoDTOList;
    }

    public void setMicshopInfoDTOList(List<ShopAddressDTO> micshopInfoDTOList) {
        this.micshopInfoDTOList = micshopInfoDTOList;
    }
}
