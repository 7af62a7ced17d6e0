/*
 * Wraps a single list of StarShopModel entries under micshopInfoDTOList; the field stays null
 * until its setter runs.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;
import java.util.List;

public class MicoShopInfoModelList implements Serializable {
    private List<StarShopModel> micshopInfoDTOList;

    public List<StarShopModel> getMicshopInfoDTOList() {
        return micshopInfoDTOList;
    }

    public void setMicshopInfoDTOList(List<StarShopModel> micshopInfoDTOList) {
        this.micshopInfoDTOList = micshopInfoDTOList;
    }
}
