/*
 * Serializable wrapper for a single list of city info items. The list is null until set, and the
 * getter returns the stored reference, not a copy.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class CityInfoResponse implements Serializable {

    private List<CityInfoDTO> subStationInfoDTOList;

    public List<CityInfoDTO> getSubStationInfoDTOList() {
        return subStationInfoDTOList;
    }

    public void setSubStationInfoDTOList(List<CityInfoDTO> subStationInfoDTOList) {
        this.subStationInfoDTOList = subStationInfoDTOList;
    }
}
