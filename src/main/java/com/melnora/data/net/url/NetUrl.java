/*
 * Holds endpoint identifiers as string constants. The values ending in "&3.0" follow the
 * "method&version" form that RopSignature.setSignature splits on '&' into the method and v
 * parameters. The values starting with '/' are relative paths, which HttpRequest.executeRequest
 * appends to a URLenu base name for every entry except DEFAULT_C_JAVA. WEIXIN_LOGIN_ACCESS_URL is
 * already a full https address.
 */
package com.melnora.data.net.url;

public class NetUrl {
    /**各接口方法*/
    public final static String AROUND_SHOP="external.queryMicshopAround&3.0";
    /**
     * Split example: "cms.querySubStationInfo&3.0" becomes method "cms.querySubStationInfo" and v
     * "3.0" once it is passed as the "method" parameter of a DEFAULT_C_JAVA request.
     */
    public final static String START_CITY_URL_JAVA="cms.querySubStationInfo&3.0";
    public final static String CITY_DATAS="external.queryCityOfCompanyList&3.0";
    public final static String USERINFO ="order.queryMemberBaseInfo&3.0";
    public final static String STAR_SHOP ="external.queryTopMicshop&3.0";
    public final static String HISTORY_SHOP ="external.queryMicshopHistory&3.0";
    public final static String SUBMIT_VIEW_LISTS="external.addMicshopInfoCollections&3.0";
    /**主页*/
    public final static String HOME_URL = "/m/home";

    /**微信登录*/
    public final static String WEIXIN_LOGIN_ACCESS_URL = "https://api.weixin.qq.com/sns/userinfo";
    /**QQ登录*/
    public final static String LOGIN_BY_QQ_URL = "/Home/AppCustomer/ShareCustLoginForTencent";
    /**新浪登录*/
    public final static String LOGIN_BY_SINA_URL = "/Home/AppCustomer/ShareCustLoginForSina";
    /**注册页面验证码*/
    public final static String REGISTER_PAGE_VERIFICATIONCODE_URL = "/Home/AppCustomer/GetPictureValidate";
    /*微信登录*/
    public final static String LOGIN_BY_WEIXIN_URL = "/Home/AppCustomer/ShareCustLoginForWeixin";
    /*是否为会员*/
    public final static String IS_MEMBER = "/home/Customer/IsRegistedPhone";
    /*获取验证码*/
    public final static String AUTHCODE = "/Home/AppCustomer/GetSmsCode";
    /*注册*/
    public final static String REGIST = "/Home/AppCustomer/RegistPhone";
    /*登录*/
    public final static String LOGIN = "/Home/AppCustomer/UserLogin";
    /*重置密码*/
    public final static String RESET_PWD = "/Home/AppCustomer/ResetPhonePassword";
    //获取第3方旅游产品信息接口
    public static final String GET_THIRD_CAST_INFO_LIST = "/home/AppThirdcastInfo/GetThirdCastInfoList";
    //保存用户第3方旅游产品接口
    public static final String BIND_FIRST_CASTINFO = "/home/Appthirdcastinfo/BindFirstCastInfo";
    //更换用户第3方旅游产品接口
    public static final String BIND_THIRD_CASTINFO = "/home/AppThirdcastinfo/BindThirdCastInfo";
    //删除用户绑定第3方旅游产品接口
    public static final String APP_UNBIND_THIRD_CASTINFO = "/home/AppThirdcastinfo/UnBindThirdCastInfo";
    /*手机短信验证登录-获取验证码*/
    public final static String LOGIN_SMS_CODE = "/site/applogin/GetLoginSmsCode";
    /*手机短信验证登录-登录*/
    public final static String LOGIN_BY_SMS = "/site/applogin/LoginBySms";
}
