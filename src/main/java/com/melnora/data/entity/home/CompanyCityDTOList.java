/*
 * Serializable wrapper around one list of company cities. The setter keeps the passed reference,
 * and the getter returns that same reference.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class CompanyCityDTOList implements Serializable {

    private List<CompanyCityDTO> companyCityDTOList;

    public List<CompanyCityDTO> getCompanyCityDTOList() {
        return companyCityDTOList;
    }

    public void setCompanyCityDTOList(List<CompanyCityDTO> companyCityDTOList) {
        this.companyCityDTOList = companyCityDTOList;
    }
}
