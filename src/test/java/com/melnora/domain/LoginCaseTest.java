/*
 * Drives the login repository through its account flows: picture and SMS codes, registration,
 * password login and reset, SMS login, third-party login with binding, and listing and removing
 * bindings. Helpers wrap the repeated calls, and passwords go as their MD5 with isEncode set to
 * true. Each flow uses a fresh phone number so earlier accounts don't interfere. Wrong codes,
 * passwords or phones are checked to come back as the server's refusal text.
 */
package com.melnora.domain;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.entity.user.PicVerifyCode;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.domain.model.user.IsOk;
import com.melnora.domain.model.user.UserInfo;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginCaseTest extends ServerTestBase {

    private UserInfoModel login(LoginRespository login, String phone, String password) throws Exception {
        Probe<UserInfoModel> p = new Probe<>();
        // The password is sent as its MD5 with isEncode true, the same form the failing-login
        // cases use.
        login.getLoginData(p, map("userName", phone, "password", StringUtil.MD5(password, true), "isEncode", "true"));
        return p.get();
    }

    private String isMember(LoginRespository login, String phone) throws Exception {
        Probe<Object> p = new Probe<>();
        login.checkIsMember(p, map("phone", phone, "type", "0"));
        // The reply's isOk field holds the string true or false, not a boolean.
        return JSON.parseObject(JSON.toJSONString(p.get()), IsOk.class).getIsOk();
    }

    private String sendCode(LoginRespository login, String phone, String type) throws Exception {
        Probe<Object> p = new Probe<>();
        // Type 0 comes before registration and binding, type 1 before a password reset; the code
        // sent to the phone is then read back by phone number.
        login.getAuthCodeData(p, map("phone", phone, "type", type));
        p.get();
        return smsCode(phone);
    }

    @Test
    public void registerWithPictureAndSmsCodeThenLogin() throws Exception {
        LoginRespository login = new LoginRespository(context);
        String phone = newPhone();
        Probe<Object> pic = new Probe<>();
        login.getPicVerify(pic, new HashMap<String, String>());
        PicVerifyCode code = JSON.parseObject(JSON.toJSONString(pic.get()), PicVerifyCode.class);
        // The reply carries the picture but not its code, and the image bytes must start with the
        // PNG signature.
        assertNull(code.getCode());
        assertTrue(pictureCode().matches("\\d{4}"));
        assertEquals("\u0089PNG", new String(Base64.getDecoder().decode(code.getPictureSource()), 0, 4, "ISO-8859-1"));

        assertEquals("false", isMember(login, phone));
        Probe<Object> unknown = new Probe<>();
        // A type 1 code request for an unregistered phone is refused even with the right picture
        // code.
        login.getAuthCodeData(unknown, map("phone", phone, "type", "1", "picCode", pictureCode()));
        assertEquals("该手机号未注册", unknown.refusal());

        String sms = sendCode(login, phone, "0");
        Probe<Object> wrong = new Probe<>();
        // Chooses a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        login.getRegistData(wrong, map("phone", phone, "code", sms.equals("000000") ? "111111" : "000000", "password", "secret123", "memberForm", "3"));
        assertEquals("验证码错误或已失效", wrong.refusal());
        Probe<Object> regist = new Probe<>();
        login.getRegistData(regist, map("phone", phone, "code", sms, "password", "secret123", "memberForm", "3"));
        regist.get();
        assertEquals("true", isMember(login, phone));

        Probe<UserInfoModel> bad = new Probe<>();
        // A wrong password and an unknown phone must give two different refusal texts.
        login.getLoginData(bad, map("userName", phone, "password", StringUtil.MD5("secret124", true), "isEncode", "true"));
        assertEquals("密码错误", bad.refusal());
        Probe<UserInfoModel> nobody = new Probe<>();
        login.getLoginData(nobody, map("userName", newPhone(), "password", StringUtil.MD5("secret123", true), "isEncode", "true"));
        assertEquals("该手机号未注册", nobody.refusal());
        UserInfoModel user = login(login, phone, "secret123");
        assertEquals(phone, user.getCustPhone());
        assertNotNull(user.getMemberId());
    }

    @Test
    public void resetPasswordSpendsTheCode() throws Exception {
        LoginRespository login = new LoginRespository(context);
        String phone = newPhone();
        Probe<Object> regist = new Probe<>();
        // This registration omits memberForm, which the first test sends as 3.
        login.getRegistData(regist, map("phone", phone, "code", sendCode(login, phone, "0"), "password", "secret123"));
        regist.get();
        String sms = sendCode(login, phone, "1");
        Probe<Object> reset = new Probe<>();
        login.resetPwd(reset, map("phone", phone, "code", sms, "password", "newpass88"));
        reset.get();
        Probe<Object> again = new Probe<>();
        // Reusing the same SMS code must be refused, because the reset spent it.
        login.resetPwd(again, map("phone", phone, "code", sms, "password", "other999"));
        assertEquals("验证码错误或已失效", again.refusal());
        assertEquals(phone, login(login, phone, "newpass88").getCustPhone());
    }

    @Test
    public void smsLoginMakesAMemberAndTakesItsViews() throws Exception {
        LoginRespository login = new LoginRespository(context);
        String phone = newPhone();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        Probe<Object> send = new Probe<>();
        login.sendLoginSmsCode(send, params);
        send.get();
        // The same params map is reused: a wrong smsCode first, then the real one replaces it.
        params.put("smsCode", "x");
        Probe<UserInfoModel> wrong = new Probe<>();
        login.loginBySms(wrong, params);
        assertEquals("验证码错误或已失效", wrong.refusal());
        params.put("smsCode", smsCode(phone));
        Probe<UserInfoModel> user = new Probe<>();
        login.loginBySms(user, params);
        String memberId = user.get().getMemberId();
        assertEquals(phone, user.get().getCustPhone());

        HashMap<String, Object> views = new HashMap<>();
        views.put("micshopColRelsDTOList", JSON.parseArray("[{\"memberId\":\"" + memberId + "\",\"shopId\":\"1001\",\"createTime\":\"1\",\"type\":\"1\"}]"));
        Probe<Object> submit = new Probe<>();
        login.submitViewLists(submit, views);
        // The reply is expected to be 1 for the single record submitted.
        assertEquals(1, submit.get());
    }

    @Test
    public void thirdPartyLoginBindingAndAccountBindings() throws Exception {
        LoginRespository login = new LoginRespository(context);
        Probe<Object> list = new Probe<>();
        // Listing bindings at this point is refused with the session refusal text, and null params
        // are accepted.
        login.thirdCaseInfoList(list, null);
        assertEquals("登录超时，请重新登录", list.refusal());

        String uid = "qq-" + newPhone(), phone = newPhone();
        Probe<Object> first = new Probe<>();
        login.getThirdLoginData(first, map("URL", "/Home/AppCustomer/ShareCustLoginForTencent", "uid", uid, "screen_name", "小明"));
        UserInfoModel third = JSON.parseObject(JSON.toJSONString(first.get()), UserInfoModel.class);
        assertEquals("success", third.getIsSuccess());
        // The first login of a new uid succeeds without a member id, because nothing is bound yet.
        assertEquals(null, third.getMemberId());

        // Binding takes the custId and userId from that login, plus the phone, a password and a
        // type 0 SMS code.
        HashMap<String, String> bind = map("custId", third.getCustId(), "userId", third.getUserId(), "userName", phone, "password", "secret123");
        bind.put("checkCode", sendCode(login, phone, "0"));
        Probe<Object> bound = new Probe<>();
        login.bindFirstCase(bound, bind);
        String memberId = JSON.parseObject(JSON.toJSONString(bound.get()), UserInfoModel.class).getMemberId();
        Probe<Object> wrongPassword = new Probe<>();
        // Binding the same custId again with a different password for the now-registered phone
        // must be refused.
        bind.put("password", "secret999");
        login.bindFirstCase(wrongPassword, bind);
        assertEquals("密码错误", wrongPassword.refusal());

        Probe<Object> again = new Probe<>();
        login.getThirdLoginData(again, map("URL", "/Home/AppCustomer/ShareCustLoginForTencent", "uid", uid));
        // A second login with the same uid now returns the bound member id, under the key
        // MemberId.
        assertEquals(memberId, ((JSONObject) again.get()).getString("MemberId"));

        Probe<Object> sina = new Probe<>();
        login.bindThirdCastInfo(sina, map("uid", "wb-" + phone, "type", "SINA", "memberId", memberId));
        sina.get();
        List<UserInfo> bindings = bindings(login);
        // The QQ and Sina bindings are both listed, with QQ first as QQTX.
        assertEquals(2, bindings.size());
        UserInfo qq = bindings.get(0);
        assertEquals("QQTX", qq.getCustType());
        assertTrue(qq.isValid());

        Probe<Object> unbind = new Probe<>();
        // Unbinding by id and custId leaves only the Sina binding.
        login.unBindThirdCast(unbind, map("id", qq.getId(), "custId", qq.getCustId()));
        unbind.get();
        bindings = bindings(login);
        assertEquals(1, bindings.size());
        assertEquals("SINA", bindings.get(0).getCustType());
    }

    @Test
    public void usersWithAPictureStillSerialize() throws Exception {
        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        UserInfoModel user = smsUser(newPhone());
        UserInfo binding = new UserInfo();
        UserInfoDTO dto = new UserInfoDTO();
        user.setUserImae(picture);
        binding.setUserImae(picture);
        dto.setUserImae(picture);
        // Bitmap is not Serializable, so writeObject throws NotSerializableException unless each
        // class keeps the picture out of its serialized fields.
        for (Serializable s : new Serializable[]{user, binding, dto}) {
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(s);
        }
    }

    /**
     * Lists the bindings of the current session; the reply is a JSON array parsed into UserInfo.
     */
    private List<UserInfo> bindings(LoginRespository login) throws Exception {
        Probe<Object> p = new Probe<>();
        login.thirdCaseInfoList(p, null);
        return JSON.parseArray(((JSONArray) p.get()).toJSONString(), UserInfo.class);
    }
}
