/*
 * Static handlers that receive the calling WebView first and turn their string or JSON arguments
 * into app actions. Some open native screens, such as login and the map guide, or return member
 * info. Others parse JSON with fastjson and pass the result on. YunWang info is stored on the
 * application and posted through MessageData, and binding and scan-record data are posted under
 * their own categories. Header-bar JSON becomes a ToolbarDataModel posted on the default EventBus,
 * and getItemModel converts its right-hand items, recursing into items of type 7.
 */
package com.melnora.microshop.main.web.js;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.model.toolbar.ToolBarItemModel;
import com.melnora.domain.model.toolbar.ToolbarDataMap;
import com.melnora.domain.model.toolbar.ToolbarDataModel;
import com.melnora.domain.model.toolbar.ToolbarRightItemDataMap;
import com.melnora.domain.model.toolbar.ToolbarRightItemModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.around.GuideShopActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.main.web.model.MessageData;
import com.melnora.microshop.main.web.model.YunWangInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HostJsScope {
	/**
	 * 注册用户信息给页面
	 *
	 * @param webView webView
	 * @return the member info as JSON
	 */
	public static String transmMemberInfo(WebView webView) {
		UserInfoModel userInfoModel = SpringApplication.getInstance().getUserInfo();
		Log.e("HostJsScope", "传递登录者的memberId="+userInfoModel);
		Map<String,String> map = new HashMap<>();
		// With no logged-in user the map stays empty and the page receives "{}".
		if (userInfoModel != null) {
			map.put("memberId",userInfoModel.getMemberId());
			map.put("account",userInfoModel.getAccount());
		}
		return JSON.toJSONString(map);
	}

	/**
	 * 跳转到登录页面 供js调用
	 *
	 * @param webView
	 */
	public static void callAPPLogin(WebView webView) {
		Log.e("HostJsScope", "js调起登录");
		Intent startActvityIntent = new Intent(webView.getContext(), LoginActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("LoginActivity","LoginFragment");
		startActvityIntent.putExtras(mBundle);
		webView.getContext().startActivity(startActvityIntent);
	}

	/**
	 * 传递云旺信息
	 * @param webView
	 */
	public static void YunWangInfo(WebView webView, String yunWangInfo) {
		Log.e("HostJsScope", "js调起传递YunWangInfo");

		YunWangInfo info = JSON.parseObject(yunWangInfo, YunWangInfo.class);
		// The info is stored on the application before posting, so code handling the OPENIM
		// message can also read it from there.
		SpringApplication.getInstance().setYunWangInfo(info);
		MessageData.post(MessageData.Category.OPENIM,info);
	}

	/**
	 * js 调用是否绑定的通知 供js调用
	 * @param webView
	 */
	public static void bindingHomePage(WebView webView,String yunWangInfo) {
		Log.e("HostJsScope", "js调通知是否绑定="+yunWangInfo);
		BindingData bindingData = null;
		// Empty text still posts a BINDING message, carrying a null payload.
		if(!StringUtil.isEmpty(yunWangInfo)){
			bindingData = JSON.parseObject(yunWangInfo,BindingData.class);
		}
		MessageData.post(MessageData.Category.BINDING,bindingData);
	}

	/**
	 * js调起保存浏览记录 供js调用
	 * @param webView
	 * @param scanRecord
	 */
	public static void saveScanRecord(WebView webView, String scanRecord) {
		Log.e("HostJsScope", "js调通知保存浏览门店记录="+scanRecord);
		BindingData bindingData = null;
		if(!StringUtil.isEmpty(scanRecord)){
			bindingData = JSON.parseObject(scanRecord,BindingData.class);
		}

		MessageData.post(MessageData.Category.HOME,bindingData);
	}

	/**
	 * js调起导航地图原生
	 * @param webView
	 * @param end_longitude
	 * @param end_latitude
	 * @param shopAddress
	 */
	public static void startGuidePage(WebView webView, String end_longitude,String end_latitude,String shopName,String shopAddress) {
		Log.e("HostJsScope", "js调起导航地图原生");
		Intent intent = new Intent(webView.getContext(), GuideShopActivity.class);
		// Missing coordinates become empty strings so both extras always hold a string. Shop name
		// and address pass through unchanged and may be null.
		end_longitude = StringUtil.isEmpty(end_longitude) ? "" : end_longitude;
		end_latitude = StringUtil.isEmpty(end_latitude) ? "" : end_latitude;
		intent.putExtra("END_LONGITUDE",end_longitude);
		intent.putExtra("END_LATITUDE",end_latitude);
		intent.putExtra("shopName",shopName);
		intent.putExtra("shopAddress",shopAddress);
		webView.getContext().startActivity(intent);
	}

	/**
	 * js调通知显示标题栏数据 供js调用
	 * @param webView
	 * @param headerBarData
	 */
	public static void headerBarData(WebView webView, String headerBarData) {
		Log.e("HostJsScope", "js调通知显示标题栏数据="+headerBarData);
		// OrderedField keeps the JSON key order of rightItems, which is the order getItemModel
		// builds the items in. Null or empty text parses to null, and nothing is posted.
		ToolbarDataMap dataMap = JSON.parseObject(headerBarData, ToolbarDataMap.class, Feature.OrderedField);
		if (dataMap == null) {
			return;
		}
		ToolbarDataModel dataModel = new ToolbarDataModel();
		dataModel.setBackAction(dataMap.getBackAction());
		dataModel.setIsBack(dataMap.isBack());
		dataModel.setIsHideTitle(dataMap.isHideTitle());
		dataModel.setTitle(dataMap.getTitle());
		LinkedHashMap<String, ToolbarRightItemDataMap> mRightItems = dataMap.getRightItems();
		List<ToolbarRightItemModel> rightDataModel = getItemModel(mRightItems);

		dataModel.setRightItems(rightDataModel);
		EventBus.getDefault().post(dataModel);
		Log.e("HostJsScope", "js调通知显示标题栏数据ToolbarDataMap="+ JSON.toJSONString(dataModel));
	}

	/**
	 * Builds one model per entry in key order. A null or empty map gives an empty list, never
	 * null.
	 */
	private static List<ToolbarRightItemModel> getItemModel(LinkedHashMap<String, ToolbarRightItemDataMap> dataMapHashMap) {
		List<ToolbarRightItemModel> rightDataModel = new ArrayList<>();
		if(dataMapHashMap != null && dataMapHashMap.size() > 0){
			for(String key : dataMapHashMap.keySet()){
				ToolbarRightItemModel model = new ToolbarRightItemModel();
				ToolbarRightItemDataMap itemModel = dataMapHashMap.get(key);
				model.setUrl(itemModel.getUrl());
				model.setAction(itemModel.getAction());
				model.setIcon(itemModel.getIcon());
				model.setName(itemModel.getName());
				model.setType(itemModel.getType());
				// Type-7 items carry a nested object of further items, which recursion turns into
				// moreInfo. For example, data {"a":{…},"b":{…}} yields two models, a then b. Other
				// types carry a single ToolBarItemModel as JSON. Empty data leaves the model's
				// data unset.
				if(itemModel.getType() != 7){//不是更多的情况
					if(!StringUtil.isEmpty(itemModel.getData())) {
						ToolBarItemModel barItemModel = JSON.parseObject(itemModel.getData(), ToolBarItemModel.class);
						model.setData(barItemModel);
					}
				}else {//更多的情况
					if(!StringUtil.isEmpty(itemModel.getData())) {
						ToolBarItemModel barItemModel = new ToolBarItemModel();
						LinkedHashMap<String, ToolbarRightItemDataMap> objectHashMap = JSON.parseObject(itemModel.getData(), new TypeReference<LinkedHashMap<String, ToolbarRightItemDataMap>>() {
						}, Feature.OrderedField);
						barItemModel.setMoreInfo(getItemModel(objectHashMap));
						model.setData(barItemModel);
					}
				}
				rightDataModel.add(model);
			}
		}
		return rightDataModel;
	}


}
