/*
 * Checks two user calls made through UserRespository against the server that ServerTestBase
 * starts: member base info is refused without a session and returned after an SMS sign-in, and
 * each statistics submission replies with a running hit count.
 */
package com.melnora.domain;

import com.alibaba.fastjson.JSONObject;
import com.melnora.domain.model.user.BaseUserInfoModel;
import com.melnora.domain.model.user.MemberBaseInfoCriteriaModel;
import com.melnora.domain.respository.UserRespository;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class UserCaseTest extends ServerTestBase {

    @Test
    public void memberBaseInfoOfTheMemberOnly() throws Exception {
        UserRespository user = new UserRespository(context);
        MemberBaseInfoCriteriaModel criteria = new MemberBaseInfoCriteriaModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberBaseInfoCriteriaDTO", criteria);
        // With no member id, and no session cookie because signOut cleared it, the server refuses,
        // and Probe.refusal returns its message.
        Probe<BaseUserInfoModel> guest = new Probe<>();
        user.getUserInfoData(guest, params);
        assertEquals("登录超时，请重新登录", guest.refusal());

        String phone = newPhone();
        criteria.setMemberId(smsMember(phone));
        Probe<BaseUserInfoModel> info = new Probe<>();
        user.getUserInfoData(info, params);
        // The expected name ends with the phone's last four digits; newPhone builds 11 digits, so
        // substring(7) keeps digits 8 to 11, for example 13900001001 gives 1001.
        assertEquals("用户" + phone.substring(7), info.get().getName());
    }

    @Test
    public void statisticsHitsAreRecorded() throws Exception {
        UserRespository user = new UserRespository(context);
        // The loop expects hits to equal the iteration number, so this exact payload must not have
        // been sent earlier in the server's lifetime.
        for (int hit = 1; hit <= 2; hit++) {
            Probe<Object> p = new Probe<>();
            user.getSubmitStatistic(p, map("CH", "7", "C", "device-1", "H", "HomeFragment", "TYPE", "1"));
            assertEquals(hit, ((JSONObject) p.get()).getIntValue("hits"));
        }
    }
}
