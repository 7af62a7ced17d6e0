/*
 * Shows which of three third-party accounts (QQ, Weibo, WeChat) are linked to the signed-in user
 * and lets the user link or unlink each one. onResume reloads the user and calls http(). http()
 * passes the server's record list to initView, which sets each label and stores the record id and
 * customer id for each platform. onClick reads the qq, sina and weixin flags: true starts OAuth
 * through bind, false asks for confirmation and calls AppUnBindThirdCastInfo with the stored ids.
 * Both paths call http() again on success, so labels and stored ids follow the server.
 */
package com.melnora.microshop.main.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnora.common.dialog.DialogPlusUtils;
import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.model.user.UserInfo;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.util.MToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdAccoundManagerActivity extends BaseActivity {
    @InjectView(R.id.bind_weibo)
    RelativeLayout bindWeibo;
    @InjectView(R.id.bind_qq)
    RelativeLayout bindQQ;
    @InjectView(R.id.bind_weixin)
    RelativeLayout bindWeixin;
    @InjectView(R.id.tv_weibo)
    TextView tvWeibo;
    @InjectView(R.id.tv_qq)
    TextView tvQQ;
    @InjectView(R.id.tv_weixin)
    TextView tvWeixin;
    /**
     * True means no valid linked record of that platform was seen in the last list; onClick uses
     * them to choose between binding and unbinding. They stay at Java's default false until
     * initView first runs.
     */
    private boolean qq, sina, weixin;
    private UserInfoModel userInfo;
    /**
     * Built once per activity with the application context, and carries all three server calls
     * made here.
     */
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());
    private static final int FLAG_QQ = 0;
    private static final int FLAG_SINA = 1;
    private static final int FLAG_WEIXIN = 2;
    private List<UserInfo> mUserInfos;
    /**
     * Server record id and customer id of each platform's linked account, filled in by initView
     * and sent when unlinking. A later list without that platform leaves the old values in place.
     */
    private String qqId = "";
    private String sinaId = "";
    private String weixinId = "";
    private String qqCustId = "";
    private String sinaCustId = "";
    private String weixinCustId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_manager);
        baseActivity.setTitleViewVisiable(View.VISIBLE);
        baseActivity.setIvBackVisiable(View.VISIBLE);
        baseActivity.setCenterText("合作账号管理");
        userInfo = SpringApplication.getUserInfo();
        // Injection must follow setContentView, since the views it looks up come from that layout.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User and list are reloaded on every resume, so returning from another screen shows the
        // current links.
        userInfo = SpringApplication.getUserInfo();
        http();
    }

    private void http() {
        // Fetches the user's linked third-party records with a null parameter map; results arrive
        // through the subscriber below.
        loginCase.thirdCaseInfoList(new DefaultSubscriber<Object>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MToast.showToast(ThirdAccoundManagerActivity.this, e.getMessage());
                // A session-timeout message gets a second toast after the error text.
                if ("登录超时，请重新登录".equals(e.getMessage())) {
                    MToast.showToast(ThirdAccoundManagerActivity.this, "跳转到登录页面");
                }
            }

            @Override
            public void onNext(Object object) {
                // The payload is cast to a fastjson JSONArray and reparsed into UserInfo objects,
                // so any other payload type throws ClassCastException here. initView runs only
                // when parsing yields a list; otherwise mUserInfos keeps its old contents.
                List<UserInfo> userinfos = JSONObject.parseArray(((JSONArray) object).toJSONString(), UserInfo.class);
                if (userinfos != null) {
                    mUserInfos = userinfos;
                    initView();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        }, null);
    }

    /**
     * Resets all three flags and labels to unbound, then takes the first valid record of each type.
     */
    private void initView() {
        qq = sina = weixin = true;
        tvQQ.setText("立即绑定");
        tvWeibo.setText("立即绑定");
        tvWeixin.setText("立即绑定");
        // Each record is tested only against the platforms still unfound, in the order QQ, Weibo,
        // WeChat. Example: for records [QQTX valid, SINA invalid, SINA valid], the first marks QQ
        // bound, the second leaves Weibo and WeChat unbound, and the third marks Weibo bound;
        // WeChat stays unbound.
        for (UserInfo userInfo : mUserInfos) {
            if (qq) {
                if ("QQTX".equals(userInfo.getCustType()) && userInfo.isValid()) {
                    tvQQ.setText("已绑定");
                    // Clearing the compound drawables removes any icon shown beside the label once
                    // it is linked.
                    tvQQ.setCompoundDrawables(null, null, null, null);
                    qqId = userInfo.getId();
                    qqCustId = userInfo.getCustId();
                    qq = false;
                    // Skips the Weibo and WeChat checks, since one record has a single type.
                    continue;
                } else {
                    // Reached while QQ is still unfound, so the label keeps reading unbound.
                    tvQQ.setText("立即绑定");
                }
            }
            if (sina) {
                if ("SINA".equals(userInfo.getCustType()) && userInfo.isValid()) {
                    tvWeibo.setText("已绑定");
                    tvWeibo.setCompoundDrawables(null, null, null, null);
                    sinaId = userInfo.getId();
                    sinaCustId = userInfo.getCustId();
                    sina = false;
                    continue;
                } else {
                    tvWeibo.setText("立即绑定");
                }
            }
            if (weixin) {
                if ("WXHY".equals(userInfo.getCustType()) && userInfo.isValid()) {
                    tvWeixin.setText("已绑定");
                    tvWeixin.setCompoundDrawables(null, null, null, null);
                    weixinId = userInfo.getId();
                    weixinCustId = userInfo.getCustId();
                    weixin = false;
                } else {
                    tvWeixin.setText("立即绑定");
                }
            }
        }
    }

    @OnClick(value = {
            R.id.tv_weibo, R.id.tv_qq, R.id.tv_weixin
    })
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                if (qq) {
                    // QQTX is also the custType initView matches, so a successful bind shows this
                    // label as linked after the next reload.
                    bind(SHARE_MEDIA.QQ, 1, "QQTX");
                } else {
                    DialogPlusUtils.Builder(ThirdAccoundManagerActivity.this).setTitleName("取消")
                            .basisDialogPlus("您是否确认取消绑定")
                            .setOnConfirmListener(new DialogPlusUtils.OnConfirmListener() {
                                @Override
                                public void confirmListener(DialogPlus dialog, View view) {
                                    AppUnBindThirdCastInfo(qqCustId, qqId);
                                    dialog.dismiss();
                                }
                            })
                            .showCompleteDialog();
                }
                break;
            case R.id.tv_weibo:
                if (sina) {
                    bind(SHARE_MEDIA.SINA, FLAG_SINA, "SINA");
                } else {
                    DialogPlusUtils.Builder(ThirdAccoundManagerActivity.this).setTitleName("取消")
                            .basisDialogPlus("您是否确认取消绑定")
                            .setOnConfirmListener(new DialogPlusUtils.OnConfirmListener() {
                                @Override
                                public void confirmListener(DialogPlus dialog, View view) {
                                    AppUnBindThirdCastInfo(sinaCustId, sinaId);
                                    dialog.dismiss();
                                }
                            }).showCompleteDialog();
                }
                break;
            case R.id.tv_weixin:
                if (weixin) {
                    bind(SHARE_MEDIA.WEIXIN, 1, "WXHY");
                } else {
                    DialogPlusUtils.Builder(ThirdAccoundManagerActivity.this).setTitleName("取消")
                            .basisDialogPlus("您是否确认取消绑定")
                            .setOnConfirmListener(new DialogPlusUtils.OnConfirmListener() {
                                @Override
                                public void confirmListener(DialogPlus dialog, View view) {
                                    AppUnBindThirdCastInfo(weixinCustId, weixinId);
                                    dialog.dismiss();
                                }
                            })
                            .showCompleteDialog();
                }
                break;
        }
    }

    /**
     * unbind
     */
    private void AppUnBindThirdCastInfo(String custId, String id) {
        // The server gets the record id and the customer id, both from initView's last match for
        // the chosen platform.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("custId", custId);
        loginCase.unBindThirdCast(new DefaultSubscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // Closing any open progress dialog before showing a new one keeps a single spinner
                // on screen.
                baseActivity.dismissProgressDialog();
                baseActivity.showProgress(null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                baseActivity.dismissProgressDialog();
                MToast.showToast(ThirdAccoundManagerActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                MToast.showToast(ThirdAccoundManagerActivity.this, "取消绑定成功");
                // Reloading runs initView again, and the label goes back to unbound once the
                // server no longer returns a valid record of that type.
                http();
            }
        }, map);
    }

    private void bind(SHARE_MEDIA share_media, final int flag, final String type) {
        // Starts the Umeng OAuth flow for the platform. On success, the returned fields and the
        // user's ids are posted to bind the account, and the list is then reloaded.
        mShareAPI.doOauthVerify(this, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                baseActivity.dismissProgressDialog();
                baseActivity.showProgress("正在验证授权信...");
                HashMap<String, String> map = new HashMap<>();
                // Every OAuth field is copied as is. For WeChat the unionid is also written under
                // uid, so when the map holds both keys, whichever is iterated later sets uid.
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                    if (platform == SHARE_MEDIA.WEIXIN && entry.getKey().equals("unionid")) {
                        map.put("uid", entry.getValue());
                    }
                }

                // Without a cached user, the request carries only the OAuth fields: no custId,
                // userId, type or memberId.
                if (userInfo != null) {
                    map.put("custId", userInfo.getCustId());
                    map.put("userId", userInfo.getUserId());
                    map.put("type", type);
                    map.put("memberId", userInfo.getMemberId());
                }
                loginCase.bindThirdCastInfo(new DefaultSubscriber<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        baseActivity.dismissProgressDialog();
                        baseActivity.showProgress(null);
                    }


                    @Override
                    public void onNext(Object resp) {
                        // Success only triggers a reload; onCompleted closes the progress dialog.
                        http();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseActivity.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        baseActivity.dismissProgressDialog();
                    }
                }, map);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                baseActivity.dismissProgressDialog();
                MToast.showToast(ThirdAccoundManagerActivity.this, t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancelled authorization shows a failure toast and changes neither labels nor
                // flags.
                MToast.showToast(ThirdAccoundManagerActivity.this, "授权失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hand the result to the share SDK so SSO authorization can complete.
        baseActivity.mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
