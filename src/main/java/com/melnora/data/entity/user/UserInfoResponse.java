/*
 * Serializable envelope holding one base user info object in a single field. The getter returns
 * null until the setter has stored an object.
 */
package com.melnora.data.entity.user;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    private BaseUserInfoDTO mobileMemberBaseInfoDTO;

    public BaseUserInfoDTO getMobileMemberBaseInfoDTO() {
        return mobileMemberBaseInfoDTO;
    }

    public void setMobileMemberBaseInfoDTO(BaseUserInfoDTO mobileMemberBaseInfoDTO) {
        this.mobileMemberBaseInfoDTO = mobileMemberBaseInfoDTO;
    }
}
