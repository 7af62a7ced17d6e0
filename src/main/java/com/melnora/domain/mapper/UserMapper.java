/*
 * Maps a user-info response to BaseUserInfoModel by JSON round-tripping only its nested member
 * base-info object, so fields are matched by name and anything else in the response is dropped.
 */
package com.melnora.domain.mapper;

import com.alibaba.fastjson.JSON;
import com.melnora.data.entity.user.UserInfoResponse;
import com.melnora.domain.model.user.BaseUserInfoModel;

public class UserMapper {

    public BaseUserInfoModel getUserInfoDataMapper(UserInfoResponse dtoObject){
        BaseUserInfoModel baseUserInfoModel = new BaseUserInfoModel();
        baseUserInfoModel = JSON.parseObject(JSON.toJSONString(dtoObject.getMobileMemberBaseInfoDTO()), BaseUserInfoModel.class);
        return  baseUserInfoModel;
    }

}
