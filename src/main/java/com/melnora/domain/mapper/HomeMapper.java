/*
 * Turns any object into a generic fastjson value by serialising it to a JSON string and parsing
 * that string back as Object.
 */
package com.melnora.domain.mapper;

import com.alibaba.fastjson.JSON;

public class HomeMapper {

    public Object getHomeDataMapper(Object dtoObject){
        return  JSON.parseObject(JSON.toJSONString(dtoObject), Object.class);
    }

    public Object getStarShopMapper(Object dtoObject){
        return  JSON.parseObject(JSON.toJSONString(dtoObject), Object.class);
    }

}
