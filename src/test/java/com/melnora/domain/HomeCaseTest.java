/*
 * Runs the home repository calls and checks their replies. The calls cover the substation for a
 * located city, the city list, nearby shops page by page, a company's star shops and home
 * products, and a member's history. Replies are read from probes and converted with fastjson into
 * the entity types.
 */
package com.melnora.domain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnora.data.entity.home.AroundShopsResponseDTO;
import com.melnora.data.entity.home.CityInfoDTO;
import com.melnora.data.entity.home.CityInfoResponse;
import com.melnora.data.entity.home.CompanyCityDTOList;
import com.melnora.data.entity.home.MicoShopInfoDTOList;
import com.melnora.data.entity.home.MicoShopInfoHistoryDTO;
import com.melnora.data.entity.home.StarShopDTO;
import com.melnora.domain.respository.HomeRespository;
import com.melnora.domain.respository.LoginRespository;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeCaseTest extends ServerTestBase {

    @Test
    public void substationOfTheLocatedCityAndCityList() throws Exception {
        HomeRespository home = new HomeRespository(context);
        Probe<Object> sub = new Probe<>();
        home.getCompanyIdData(sub, map("cityName", "苏州市"));
        // Serializing and reparsing turns whatever shape the probe returns into the typed
        // response.
        CityInfoDTO city = JSON.parseObject(JSON.toJSONString(sub.get()), CityInfoResponse.class).getSubStationInfoDTOList().get(0);
        assertEquals("上海", city.getCityName());
        assertEquals("S", city.getCityFirstLetter());
        assertEquals("61", city.getStartCityInfoDto().getCityId());

        Probe<Object> cities = new Probe<>();
        // An empty companyId still returns the full list; eight cities are expected, the second
        // with its pinyin name.
        home.getCitysData(cities, map("companyId", ""));
        CompanyCityDTOList list = JSON.parseObject(((JSONObject) cities.get()).toJSONString(), CompanyCityDTOList.class);
        assertEquals(8, list.getCompanyCityDTOList().size());
        assertEquals("beijing", list.getCompanyCityDTOList().get(1).getCityPinyin());
    }

    @Test
    public void shopsAroundByDistancePageByPage() throws Exception {
        HomeRespository home = new HomeRespository(context);
        Probe<Object> first = new Probe<>();
        // Page 1 is ordered nearest first: the first shop sits at the query point, so its distance
        // reads 0m.
        home.getAroundShop(first, map("longitude", "121.4998", "latitude", "31.2397", "currentPage", "1"));
        AroundShopsResponseDTO page1 = JSON.parseObject(((JSONObject) first.get()).toJSONString(), AroundShopsResponseDTO.class);
        assertEquals("2", page1.getTotalPage());
        assertEquals("陆家嘴旅游门店", page1.getMicshopInfoDTOList().get(0).getShopName());
        assertEquals("0m", page1.getMicshopInfoDTOList().get(0).getDistance());
        assertEquals("人民广场旅游门店", page1.getMicshopInfoDTOList().get(1).getShopName());
        Probe<Object> second = new Probe<>();
        // Same point, page 2 of 2: it holds five shops, and the last in distance order is checked
        // by name.
        home.getAroundShop(second, map("longitude", "121.4998", "latitude", "31.2397", "currentPage", "2"));
        AroundShopsResponseDTO page2 = JSON.parseObject(((JSONObject) second.get()).toJSONString(), AroundShopsResponseDTO.class);
        assertEquals(5, page2.getMicshopInfoDTOList().size());
        assertEquals("天河旅游门店", page2.getMicshopInfoDTOList().get(4).getShopName());
    }

    @Test
    public void starShopsAndHomeProductsOfACity() throws Exception {
        HomeRespository home = new HomeRespository(context);
        Probe<MicoShopInfoDTOList> stars = new Probe<>();
        // count limits the star shops to four; the first must carry at least one tag.
        home.getStarShops(stars, map("companyId", "61", "count", "4"));
        assertEquals(4, stars.get().getMicshopInfoDTOList().size());
        assertFalse(stars.get().getMicshopInfoDTOList().get(0).getMicshopTagDTOList().isEmpty());

        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", "1");
        Probe<Object> products = new Probe<>();
        home.getHomeProducts(products, params);
        // Company 1 is expected to have two home products.
        assertEquals(2, JSON.parseObject(JSON.toJSONString(products.get()), MicoShopInfoDTOList.class).getMicshopInfoDTOList().size());
    }

    @Test
    public void historyHoldsTheMembersViewsAndTrades() throws Exception {
        HomeRespository home = new HomeRespository(context);
        Probe<Object> nobody = new Probe<>();
        // An unknown member id is refused with the same text that LoginCaseTest expects when
        // bindings are listed with no session.
        home.getHistoryShop(nobody, map("memberId", "no-such-member", "companyId", "61"));
        assertEquals("登录超时，请重新登录", nobody.refusal());

        String memberId = smsMember(newPhone());
        HashMap<String, Object> records = new HashMap<>();
        // Three records: two views of type 1 with createTime 2 and 1, and one trade of type 2 that
        // names a product.
        records.put("micshopColRelsDTOList", JSON.parseArray("[{'memberId':'" + memberId + "','shopId':'1003','createTime':'2','type':'1'},"
                + "{'memberId':'" + memberId + "','shopId':'1002','createTime':'1','type':'1'},"
                + "{'memberId':'" + memberId + "','shopId':'1001','createTime':'3','type':'2','productName':'三亚5日游'}]"));
        Probe<Object> submit = new Probe<>();
        new LoginRespository(context).submitViewLists(submit, records);
        // Reading the submit result first makes sure the records were accepted before history is
        // queried.
        submit.get();

        Probe<Object> history = new Probe<>();
        home.getHistoryShop(history, map("memberId", memberId, "companyId", "61", "longitude", "121.47", "latitude", "31.23"));
        MicoShopInfoHistoryDTO dto = JSON.parseObject(((JSONObject) history.get()).toJSONString(), MicoShopInfoHistoryDTO.class);
        assertEquals("上海", dto.getCityName());
        // Views come back newest first: shop 1003 with createTime 2 before 1002 with createTime 1,
        // while the type 2 record appears in the transaction list.
        assertEquals("1003", dto.getMicshopForViewList().get(0).getMicshopId());
        assertEquals("1002", dto.getMicshopForViewList().get(1).getMicshopId());
        StarShopDTO trade = dto.getMicshopForTransactionList().get(0);
        assertEquals("1001", trade.getMicshopId());
        assertEquals("三亚5日游", trade.getProductName());
    }
}
