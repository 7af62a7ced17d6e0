package com.melnora.domain.mapper;

import com.alibaba.fastjson.JSON;

public class HomeMapper {

    /**
     * Serializes the DTO to JSON and parses it back, so the caller gets a newly parsed structure
     * rather than the DTO instance itself.
     */
    public Object getHomeDataMapper(Object dtoObject){
        Object _homeData = new Object();
        String _temp = JSON.toJSONString(dtoObject);
        return  JSON.parseObject(_temp, Object.class);
    }

    public Object getStarShopMapper(Object dtoObject){
        Object starshopData = new Object();
        String _temp = JSON.toJSONString(dtoObject);
        return  JSON.parseObject(_temp, Object.class);
    }

}
