/*
 * Shows the signed-in member's name and avatar on a personal-center page and routes its taps. Each
 * time the page resumes or becomes visible, the stored user from SpringApplication sets the state.
 * With no stored user the signed-out layout is drawn at once. With a stored user, isLogin is set
 * and userCase starts an asynchronous fetch whose result lands in mInfoModel and redraws through
 * initView. Signed out, taps on orders, favourites, the avatar and bind open LoginActivity; signed
 * in, they open a web page, nothing for the avatar, or ThirdAccoundManagerActivity, and signing
 * out goes through a confirmation dialog.
 */
package com.melnora.microshop.main.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melnora.common.dialog.DialogPlusUtils;
import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.domain.interactor.UserCase;
import com.melnora.domain.model.user.BaseUserInfoModel;
import com.melnora.domain.model.user.MemberBaseInfoCriteriaModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.UserRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.center.ThirdAccoundManagerActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.view.SelectableRoundedImageView;

import java.util.HashMap;

public class MyCenterFragment extends BaseFragment {

	public static final String BUNDLE_CONTENT = "MyCenterFragment";
	/**
	 * Chooses the branch in initView; it is set from whether the stored user exists and cleared on
	 * sign-out.
	 */
	private boolean isLogin = false;

	@InjectView(R.id.iv_user)
	SelectableRoundedImageView ivUser;
	@InjectView(R.id.tv_username)
	TextView tvUsername;
	@InjectView(R.id.tv_login_out)
	TextView tvLoginOut;
	private Intent intent;
	private Bundle bundle;
	private TipDict tipDict;

	/**
	 * Copy of the stored user taken in onResume or setUserVisibleHint; the favourites link reads
	 * its memberId.
	 */
	private UserInfoModel userInfo;

	/**
	 * Last fetched profile. Only a non-null fetch result replaces it, and sign-out does not clear
	 * it, so a null result redraws with the last profile fetched.
	 */
	private BaseUserInfoModel mInfoModel;

	private UserCase userCase = new UserRespository(SpringApplication.getContext());

	public MyCenterFragment() {
	}

	/**
	 * This use for the first create fragment
	 */
	public static MyCenterFragment newInstance() {
		return new MyCenterFragment();
	}

	public static MyCenterFragment newInstance(Bundle bundle) {
		MyCenterFragment myCenterFragment = new MyCenterFragment();
		myCenterFragment.setArguments(bundle);
		return myCenterFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	/**
	 * Reads the stored user again each time the page becomes visible. A signed-in user triggers a
	 * fetch; otherwise the views reset to the signed-out layout at once. Before the view exists
	 * nothing is done here; onResume does it then.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userInfo = SpringApplication.getUserInfo();
		if (isVisibleToUser && getView() != null) {
			if(userInfo == null){
				isLogin = false;
				initView();
			}else{
				isLogin = true;
				http();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_center, container, false);

		ButterKnife.inject(this, view);

		// Draws with isLogin and mInfoModel as they stand, which are false and null for a new
		// fragment; onResume then checks the stored user again.
		initView();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the return from LoginActivity, so a sign-in made
		// there shows on return.
		userInfo = SpringApplication.getUserInfo();
		if(userInfo == null){
			isLogin = false;
			initView();
		}else{
			isLogin = true;
			http();
		}
	}

	/**
	 * Requests the member's base info, with the criteria placed under the key
	 * memberBaseInfoCriteriaDTO in params. Without a stored user, or with an empty memberId, the
	 * criteria go out with no memberId set. The result arrives in onNext; onError only defers to
	 * DefaultSubscriber, so the views keep what they showed.
	 */
	private void http() {
		HashMap<String, Object> params = new HashMap<>();
		MemberBaseInfoCriteriaModel infoCriteriaModel = new MemberBaseInfoCriteriaModel();
		if(userInfo != null){
			String memberId = userInfo.getMemberId();
			if(!StringUtil.isEmpty(memberId)){
				infoCriteriaModel.setMemberId(memberId);
			}
		}
		params.put("memberBaseInfoCriteriaDTO",infoCriteriaModel);
		userCase.getUserInfoData(new DefaultSubscriber<BaseUserInfoModel>(){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onNext(BaseUserInfoModel infoModel) {
				if(infoModel != null){
					mInfoModel = infoModel;
				}
				initView();

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		},params);

	}

	/**
	 * Signed in, it shows the name and logout views and, once a profile exists, fills in the name
	 * and avatar; before the first fetch returns, only visibility changes. Signed out, it hides
	 * the name but keeps its space, resets the avatar and removes logout from the layout.
	 */
	private void initView() {

		if(isLogin){
			tvLoginOut.setVisibility(View.VISIBLE);
			tvUsername.setVisibility(View.VISIBLE);

			if(mInfoModel != null){
				tvUsername.setText(mInfoModel.getName());

				String url = mInfoModel.getIconUri();
				// Avatar source order: the profile's icon URL through Glide, else the bitmap on
				// the stored user, else the default head drawable.
				if(!StringUtil.isEmpty(url)){

					// Glide shows the default head drawable while loading and on failure, and
					// caches on disk with strategy ALL.
					Glide.with(mContext).load(url).
							placeholder(R.drawable.ic_head_portrait)
							.error(R.drawable.ic_head_portrait).
							diskCacheStrategy(DiskCacheStrategy.ALL)
									.into(new GlideDrawableImageViewTarget(ivUser) {
										@Override
										public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
											ivUser.setImageDrawable(resource);
										}
									});

				}else if(userInfo.getUserImae() != null){
					ivUser.setImageBitmap(userInfo.getUserImae());
				}else{
					ivUser.setImageResource(R.drawable.ic_head_portrait);
				}


			}

		}else{
			tvUsername.setVisibility(View.INVISIBLE);
			ivUser.setImageResource(R.drawable.ic_head_portrait);
			tvLoginOut.setVisibility(View.GONE);
		}


	}

	/**
	 * One handler for the five views bound by the injector, chosen by view id. Every branch except
	 * logout first re-reads SpringApplication.getUserInfo rather than isLogin, so a sign-in or
	 * sign-out made elsewhere takes effect without a redraw.
	 */
	@OnClick({R.id.my_order,R.id.tv_login_out,R.id.iv_user,R.id.my_favourite,R.id.bind})
    public void onClick(View view){
		switch (view.getId()){
			case R.id.my_order:
				if(SpringApplication.getUserInfo() == null){
					intent = new Intent(getActivity(),LoginActivity.class);
					bundle = new Bundle();
					bundle.putString("LoginActivity","LoginFragment");
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					intent = new Intent(mContext, WebViewActivity.class);
					bundle = new Bundle();
					tipDict = new TipDict();
					tipDict.setIsHied(false);
					tipDict.setIsBack(true);
					// The order list opens in WebViewActivity with a TipDict stored under the key
					// BaseWebViewFragment, with isBack set and isHied cleared.
					tipDict.setUrl(URLenu.DEFAULT_M_URL.getName()+ "/home/Order/OrderListNew?type=0&shopid=234");
					bundle.putSerializable("BaseWebViewFragment", tipDict);
					intent.putExtras(bundle);
					startActivity(intent);
				}



				break;
			case R.id.tv_login_out:
				DialogPlusUtils.Builder(mContext)
						.basisDialogPlus("您是否退出登录？")
						.setOnConfirmListener(new DialogPlusUtils.OnConfirmListener() {
							@Override
							public void confirmListener(DialogPlus dialog, View view) {
								// Runs only on confirm: it clears the stored login, drops the
								// local copy and redraws signed-out, then closes the dialog.
								SpringApplication.setExitLogIn();
								isLogin = false;
								userInfo = null;
								initView();
								dialog.dismiss();
							}
						})
						.showCompleteDialog();

				break;
			// When signed in, an avatar tap does nothing.
			case R.id.iv_user:
				if(SpringApplication.getUserInfo() == null){
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					bundle = new Bundle();
					bundle.putString("LoginActivity","LoginFragment");
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;

			case R.id.my_favourite:
				if(SpringApplication.getUserInfo() == null){
					intent = new Intent(getActivity(),LoginActivity.class);
					bundle = new Bundle();
					bundle.putString("LoginActivity","LoginFragment");

					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					intent = new Intent(mContext, WebViewActivity.class);
					bundle = new Bundle();
					tipDict = new TipDict();
					tipDict.setIsHied(false);
					tipDict.setIsBack(true);
					tipDict.setTitle(true);
					// The memberId comes from the userInfo field, which is refreshed on resume and
					// on visibility, not from the fresh check above.
					tipDict.setUrl(URLenu.DEFAULT_M_URL.getName()+"/micro-shop-resource/shop/customer-center/collected-product.html?memberId="+userInfo.getMemberId());
					bundle.putSerializable("BaseWebViewFragment",tipDict);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;

			case R.id.bind:

				if(SpringApplication.getUserInfo() == null){
					intent = new Intent(getActivity(),LoginActivity.class);
					bundle = new Bundle();
					bundle.putString("LoginActivity","LoginFragment");

					intent.putExtras(bundle);
					startActivity(intent);
				}else{

					Intent intent = new Intent(mContext, ThirdAccoundManagerActivity.class);
					mContext.startActivity(intent);
				}
				break;

		}

	}


}
