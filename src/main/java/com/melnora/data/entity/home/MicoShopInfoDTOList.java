/*
 * Serializable wrapper around one list of star shop items. The setter keeps the passed reference,
 * and the getter returns that same reference.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class MicoShopInfoDTOList implements Serializable {

    private List<StarShopDTO> micshopInfoDTOList;

    public List<StarShopDTO> getMicshopInfoDTOList() {
        return micshopInfoDTOList;
    }

    public void setMicshopInfoDTOList(List<StarShopDTO> micshopInfoDTOList) {
        this.micshopInfoDTOList = micshopInfoDTOList;
    }
}
