/*
 * Converts user DTOs into UserInfoModel objects and passes other responses through a JSON round
 * trip. The two getLoginDataMapper overloads differ: the UserInfoNewDTO one copies chosen fields
 * by hand, and the UserInfoDTO one matches properties by name through fastjson.
 */
package com.melnora.domain.mapper;

import com.alibaba.fastjson.JSON;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;
import com.melnora.domain.model.user.UserInfoModel;

public class LoginMapper {

    /**
     * Renames fields where names differ, for example email becomes custMail, userName becomes
     * custName and iconUri becomes profileImageUrl; a null dtoObject throws NullPointerException.
     */
    public UserInfoModel getLoginDataMapper(UserInfoNewDTO dtoObject){
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setCustId(dtoObject.getCustId());
        userInfoModel.setCustMail(dtoObject.getEmail());
        userInfoModel.setCustName(dtoObject.getUserName());
        userInfoModel.setCustPhone(dtoObject.getPhone());
        userInfoModel.setCustSex(dtoObject.getSex());
        userInfoModel.setCustTel(dtoObject.getTel());
        userInfoModel.setCustType(dtoObject.getCustType());
        userInfoModel.setMemberId(dtoObject.getMemberId());
        userInfoModel.setUserId(dtoObject.getUserId());
        userInfoModel.setProfileImageUrl(dtoObject.getIconUri());
        return userInfoModel;
    }
    /**
     * Only properties whose JSON names match UserInfoModel's are filled; the instance created on
     * the first line is replaced by the parsed one.
     */
    public UserInfoModel getLoginDataMapper(UserInfoDTO dtoObject){
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel = JSON.parseObject(JSON.toJSONString(dtoObject), UserInfoModel.class);
        return userInfoModel;
    }

    public Object getRegistDataMapper(Object dtoObject){
        return  JSON.parseObject(JSON.toJSONString(dtoObject), Object.class);
    }

    public Object getAuthCodeDataMapper(Object dtoObject){
        return  JSON.parseObject(JSON.toJSONString(dtoObject), Object.class);
    }

}
