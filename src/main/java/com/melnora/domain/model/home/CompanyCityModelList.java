/*
 * Wraps one list of CompanyCityModel entries, storing and returning the given reference as is; it
 * reads null until set.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;
import java.util.List;

public class CompanyCityModelList implements Serializable {
    private List<CompanyCityModel> companyCityDTOList;

    public List<CompanyCityModel> getCompanyCityDTOList() {
        return companyCityDTOList;
    }

    public void setCompanyCityDTOList(List<CompanyCityModel> companyCityDTOList) {
        this.companyCityDTOList = companyCityDTOList;
    }
}
