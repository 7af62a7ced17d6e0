/*
 * Serializable wrapper of a single memberId string, null until set, with no other fields.
 */
package com.melnora.domain.model.user;

import java.io.Serializable;

public class MemberBaseInfoCriteriaModel implements Serializable {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
