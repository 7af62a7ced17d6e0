/*
 * Shows a Baidu map with the user's live position and a route from a cached start point to a shop,
 * and can hand that route off to the Baidu Map app. onCreate reads the start from ACache and the
 * shop from intent extras, and prepares route search and the shop's info window only when both
 * points exist. Tapping driving, bus or walking clears earlier overlays, starts a search and
 * records routeType, which both the result handlers and the info window's navigation button read.
 * The location and orientation listeners share latitude, longitude and mXDirection to keep the
 * position marker current, while onStart and onStop switch location and compass updates on and
 * off.
 */
package com.melnora.microshop.main.around;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.microshop.R;
import com.melnora.microshop.baidumap.service.LocationService;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.around.baiduoverlay.MyDrivingRouteOverlay;
import com.melnora.microshop.main.around.baiduoverlay.MyMassTransitRouteOverlay;
import com.melnora.microshop.main.around.baiduoverlay.MyOrientationListener;
import com.melnora.microshop.main.around.baiduoverlay.MyWalkingRouteOverlay;
import com.melnora.microshop.overlayutil.DrivingRouteOverlay;
import com.melnora.microshop.overlayutil.WalkingRouteOverlay;
import com.melnora.microshop.util.MToast;

/**
 * 专柜导航
 */
public class GuideShopActivity extends BaseActivity {

	/**
	 * Registered with the shared LocationService in startLocation and unregistered in onDestroy;
	 * each fix writes latitude, longitude and radius.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	private LocationService locationService;

	private MyLocationConfiguration.LocationMode locationMode;

	private LocationClientOption mOption;

	@InjectView(R.id.mapView)
	MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * The last fix from MyLocationListener. Both stay 0 until a fix arrives, so center2myLoc
	 * pressed before that centers on 0,0.
	 */
	private double longitude;// 经纬度
	private double latitude;
	/**
	 * Keeps its previous value when a fix carries no radius.
	 */
	private float radius;// 精度半径
	private String mShopName;
	private String mShopAddress;

	/**
	 * startLatLng comes from cached coordinates, not from a live fix; endLatlng is the shop. Route
	 * search needs both.
	 */
	private LatLng startLatLng;
	private LatLng endLatlng;

	/**
	 * Cleared after the first fix, so only that fix pans the camera.
	 */
	private boolean isFirst = true;

	@InjectView(R.id.iv_back)
	ImageView ivBack;

	@InjectView(R.id.bus)
	TextView btnBus;
	@InjectView(R.id.driving)
	TextView btnDriving;
	@InjectView(R.id.walking)
	TextView btnWalking;

	private MyOrientationListener myOrientationListener;

	private float mCurrentAccracy;
	/**
	 * Heading in whole degrees, written by the orientation listener and read by each location fix.
	 */
	private int mXDirection;

	// bus
	MassTransitRouteLine massroute = null;
	private RoutePlanSearch routePlanSearch;
	/**
	 * Built once in initRoute and reused by every search that onClick starts.
	 */
	private PlanNode st, ed;

	/**
	 * removeRouteOverlay takes down whichever of these exist before a new search is drawn.
	 */
	private DrivingRouteOverlay drivingOverlay;
	private MyMassTransitRouteOverlay busOverlay;
	private WalkingRouteOverlay walkingOverlay;

	/**
	 * Values for routeType. routeType starts at 0, so before any mode is tapped the navigation
	 * button opens a driving route.
	 */
	private final static int DRIVING = 0;
	private final static int BUS = 1;
	private final static int WALKING = 2;
	private int routeType;
	private TextView tvShopName;
	private TextView tvShopAddress;
	private TextView navigation;
	private String shopAddress;
	private GeoCoder mSearch;
	private ACache aCache;
	private StatisticalAgent agent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.inject must follow setContentView, because the injected views are looked up
		// in that layout.
		setContentView(R.layout.activity_baidu_map);
		ButterKnife.inject(this);

		agent = StatisticalAgent.init(this);
		agent.setNowPageName("Guide_Page");
		agent.onPageStart(this);

		//首页地图导航不需要标题栏
		baseActivity.setTitleViewVisiable(View.GONE);
		// The start coordinates are read as strings from the LATITUDE and LONGITUDE cache keys; if
		// either is empty, startLatLng stays null.
		aCache = ACache.get(SpringApplication.getContext());
		String startLatitude = aCache.getAsString("LATITUDE");
		String startLongitude = aCache.getAsString("LONGITUDE");

		//附近专柜导航 获取专柜信息
		mShopName = getIntent().getStringExtra("shopName");
		mShopAddress = getIntent().getStringExtra("shopAddress");

		endLatlng = getIntent().getParcelableExtra("latlng");

		// A non-numeric cached value makes parseDouble throw. The catch shows a toast and leaves
		// startLatLng null.
		try {
			if (!StringUtil.isEmpty(startLatitude) && !StringUtil.isEmpty(startLongitude)) {
				startLatLng = new LatLng(Double.parseDouble(startLatitude),
						Double.parseDouble(startLongitude));
			}

		} catch (Exception e) {
			MLog.d(e.getMessage());
			MToast.showToast(this, "抱歉,未找到结果!");
		}

		// initMap must come first because location fixes write to mBaiduMap. initOption must run
		// before startLocation, which passes mOption to the service.
		initMap();
		initOption();
		startLocation();

		// 附近专柜导航(从地图进入)
		if (endLatlng == null) {
			// Fallback used when no parcelable LatLng was passed. If either extra is missing,
			// parseDouble(null) throws a NullPointerException, which the catch handles, and
			// endLatlng stays null.
			String endLongitude = getIntent().getStringExtra("END_LONGITUDE");
			String endLatitude = getIntent().getStringExtra("END_LATITUDE");

			try {
				endLatlng = new LatLng(Double.parseDouble(endLatitude),
						Double.parseDouble(endLongitude));

			}catch (Exception e) {
				MLog.d(e.getMessage());
				MToast.showToast(this, "抱歉,未找到结果!");
			}
		}
		// Without both points routePlanSearch stays null and no info window is shown.
		if (endLatlng != null && startLatLng != null) {
			initRoute();
			initOverLay();
		}

		// Must run in onCreate because onStart calls myOrientationListener.start().
		initOritationListener();

		initView();

	}

	private void initMap() {
		// Enables the location layer and sets a fixed zoom of 17 before any fix arrives.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		MapStatus.Builder builder = new MapStatus.Builder();
		MapStatus ms = builder.zoom(17f).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}

	/***
	 * 注册定位监听并开始定位
	 */
	private void startLocation() {
		// Uses the application's shared LocationService: it registers this page's listener,
		// applies mOption, then starts.
		SpringApplication application = (SpringApplication) this.getApplication();
		locationService = application.getLocationService();
		locationService.registerListener(myListener);
		locationService.setLocationOption(mOption);
		locationService.start();
	}

	/**
	 * 根据专柜地址获取经纬度
	 *
	 * @param shopAddress
	 */
	private void getShopLatlng(String shopAddress) {
		// Each call creates a new GeoCoder. The listener must be set before geocode so that it
		// receives the result.
		mSearch = GeoCoder.newInstance();
		// 设置地理编码检索监听者
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					MToast.showToast(GuideShopActivity.this, "抱歉,没有找到结果!");
				}
				// On success the geocoded point replaces endLatlng, and the route is prepared only
				// if a start point is already known.
				endLatlng = result.getLocation();
				if (endLatlng == null) {
					MToast.showToast(GuideShopActivity.this, "抱歉,没有找到结果!");
				} else {
					if (startLatLng != null) {
						initRoute();
						initOverLay();
					}

				}

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					MToast.showToast(GuideShopActivity.this, "没有找到结果!");
				}

			}
		};
		// The address is geocoded within a city fixed in the code, not one taken from the shop
		// data.
		mSearch.setOnGetGeoCodeResultListener(listener);
		// 接入百度地理编码功能
		mSearch.geocode(new GeoCodeOption().city("上海").address(shopAddress));
	}

	private void initOritationListener() {
		// Reuses an existing listener, so a repeat call only replaces its callback.
		if (myOrientationListener == null) {
			myOrientationListener = new MyOrientationListener(getApplicationContext());
		}
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

					@Override
					public void onOrientationChanged(float x) {
						// The cast truncates, so 123.8 degrees becomes 123. The marker is rebuilt
						// with the last fix, so it turns without waiting for a new location.
						mXDirection = (int) x;
						MyLocationData locData = new MyLocationData.Builder()
								.accuracy(mCurrentAccracy).direction(mXDirection)
								.latitude(latitude).longitude(longitude).build();
						mBaiduMap.setMyLocationData(locData);
					}
				});
	}

	/**
	 * 绘制路径
	 */
	private void initRoute() {
		// Only registers the result handlers and prepares st/ed; no search starts until a mode
		// button is tapped in onClick. Each handler draws only the first returned route line, and
		// only while its mode is still the one chosen last.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
				// Ambiguous addresses are only logged; the user sees no toast.
				if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					//起终点或途经点地址有岐义

					MLog.d("baiduMap", "起终点或途经点地址有岐义");
				} else {
					if (walkingRouteResult != null
							&& walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
						if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && routeType == WALKING) {
							walkingOverlay = new MyWalkingRouteOverlay(mBaiduMap, true);
							// The new overlay replaces any earlier marker click handler on the
							// map.
							mBaiduMap.setOnMarkerClickListener(walkingOverlay);
							walkingOverlay.setData(walkingRouteResult.getRouteLines().get(0));
							walkingOverlay.addToMap();
							walkingOverlay.zoomToSpan();
						}
					} else {
						MToast.showToast(GuideShopActivity.this,
								"抱歉，未找到结果");
						MLog.d("baiduMap", "抱歉，未找到结果");
					}
				}
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			}

			@Override
			public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
				// Not-found results get a toast suggesting walking, then fall through; no overlay
				// is drawn because the error is not NO_ERROR.
				if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					Toast.makeText(GuideShopActivity.this, "起点终点距离太近,建议步行",
							Toast.LENGTH_SHORT).show();
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					//起终点或途经点地址有岐义
					result.getSuggestAddrInfo();
				} else {
					if (result.error == SearchResult.ERRORNO.NO_ERROR && routeType == BUS) {
						busOverlay = new MyMassTransitRouteOverlay(mBaiduMap, true);
						mBaiduMap.setOnMarkerClickListener(busOverlay);
						// massroute keeps the drawn line; setData receives the same first line
						// twice.
						massroute = result.getRouteLines().get(0);
						busOverlay.setData(result.getRouteLines().get(0));
						MassTransitRouteLine line = result.getRouteLines().get(0);

						busOverlay.setData(line);

						// Same-city routes are flagged by comparing the origin and destination
						// city ids.
						if (result.getOrigin().getCityId() == result.getDestination().getCityId()) {
							busOverlay.setSameCity(true);
						} else {
							busOverlay.setSameCity(false);
						}
						busOverlay.addToMap();
						busOverlay.zoomToSpan();
					}
				}
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
				// Same flow as the walking handler: ambiguity is logged, any other error shows a
				// toast, and success draws the first line only if driving is still the chosen
				// mode.
				if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					//起终点或途经点地址有岐义

					MLog.d("baiduMap", "起终点或途经点地址有岐义");
				} else {
					if (drivingRouteResult != null
							&& drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
						if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && routeType == DRIVING) {
							drivingOverlay = new MyDrivingRouteOverlay(mBaiduMap, true);
							mBaiduMap.setOnMarkerClickListener(drivingOverlay);
							drivingOverlay.setData(drivingRouteResult.getRouteLines().get(0));
							drivingOverlay.addToMap();
							drivingOverlay.zoomToSpan();
						}
					} else {
						MToast.showToast(GuideShopActivity.this,
								"抱歉，未找到结果");
						MLog.d("baiduMap", "抱歉，未找到结果");
					}
				}
			}

			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

			}

			@Override
			public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

			}
		});

		// 设置起终点信息.绘制出行路线方案.
		st = PlanNode.withLocation(startLatLng);
		ed = PlanNode.withLocation(endLatlng);

	}

	/**
	 * 终点添加覆盖物
	 */

	private void initOverLay() {
		// Inflated without a parent, because it serves as InfoWindow content rather than part of
		// the activity layout.
		View view = LayoutInflater.from(this).inflate(R.layout.view_bg_map_text, null, false);
		tvShopName = (TextView) view.findViewById(R.id.shop_name);
		tvShopAddress = (TextView) view.findViewById(R.id.shop_address);
		navigation = (TextView) view.findViewById(R.id.btn_navigation);
		// A missing extra leaves the layout's own text in place.
		if (mShopName != null)
			tvShopName.setText(mShopName);
		if (mShopAddress != null)
			tvShopAddress.setText(mShopAddress);
		navigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// routeType picks which route opens in the Baidu Map app. If opening fails,
				// showDialog offers the install.
				switch (routeType) {
					case DRIVING:
						RouteParaOption paraDriving = new RouteParaOption()
								.startPoint(startLatLng).endPoint(endLatlng);

						try {
							BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraDriving,
									GuideShopActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
							showDialog();
						}
						break;

					case BUS:
						// Transit routes use the recommended bus strategy; driving and walking
						// pass only the two points.
						RouteParaOption paraBus = new RouteParaOption()
								.startPoint(startLatLng)
								.endPoint(endLatlng)
								.busStrategyType(
										RouteParaOption.EBusStrategyType.bus_recommend_way);
						try {
							BaiduMapRoutePlan.openBaiduMapTransitRoute(paraBus,
									GuideShopActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
							showDialog();
						}
						break;
					case WALKING:
						RouteParaOption para = new RouteParaOption().startPoint(startLatLng)
								.endPoint(endLatlng);
						// Each mode offers the install dialog when the app can't open the route.
						try {
							BaiduMapRoutePlan.openBaiduMapWalkingRoute(para,
									GuideShopActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
							showDialog();
						}
						break;
					default:
						break;
				}
			}
		});
		// -47 is the vertical offset from endLatlng passed to InfoWindow.
		InfoWindow mInfoWindow = new InfoWindow(view, endLatlng, -47);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);

	}

	private void initView() {
		// The back icon simply closes this page.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One handler serves all four views, which ButterKnife wires up by id.
	 */
	@OnClick({ R.id.driving, R.id.walking, R.id.bus, R.id.iv_focus })
	public void onClick(View v) {
		// Without both points onCreate set up no route search, so a mode button finds nothing.
		if (routePlanSearch == null && v.getId() != R.id.iv_focus) {
			MToast.showToast(this, "抱歉,未找到结果!");
			return;
		}
		switch (v.getId()) {
			case R.id.driving:
				// Overlays are removed before the new search, so only the newly chosen mode's line
				// is shown when its result arrives.
				removeRouteOverlay();
				routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(st).to(ed));
				// The result comes through the listener set in initRoute, which draws only if
				// routeType still matches, so tapping walking then driving drops a late walking
				// result.
				routeType = DRIVING;
				// Exactly one mode button is marked selected.
				btnBus.setSelected(false);
				btnWalking.setSelected(false);
				btnDriving.setSelected(true);
				break;

			case R.id.bus:
				removeRouteOverlay();
				routePlanSearch.masstransitSearch(new MassTransitRoutePlanOption().from(st).to(ed));
				routeType = BUS;
				btnBus.setSelected(true);
				btnWalking.setSelected(false);
				btnDriving.setSelected(false);
				break;

			case R.id.walking:
				removeRouteOverlay();
				routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(st).to(ed));
				routeType = WALKING;
				btnBus.setSelected(false);
				btnWalking.setSelected(true);
				btnDriving.setSelected(false);
				break;

			case R.id.iv_focus:
				// Works even without a route, since it uses only the last fix.
				center2myLoc();
				break;

			default:
				break;

		}
	}

	private void removeRouteOverlay() {
		// Clears all three overlays without tracking which one is shown.
		if (walkingOverlay != null)
			walkingOverlay.removeFromMap();
		if (busOverlay != null)
			busOverlay.removeFromMap();
		if (drivingOverlay != null)
			drivingOverlay.removeFromMap();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map view must be destroyed with the activity. routePlanSearch exists only if
		// onCreate found both points.
		mMapView.onDestroy();
		if (routePlanSearch != null)
			routePlanSearch.destroy();
		// Unlike onStop, this also unregisters the listener from the shared service.
		locationService.unregisterListener(myListener);
		locationService.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//第二次进入地图页面时，不需要标题栏
		baseActivity.setTitleViewVisiable(View.GONE);

		// The map view needs the activity's resume and pause forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onStop() {
		// Location and compass stop while the page is hidden; onStart turns them back on.
		mBaiduMap.setMyLocationEnabled(false);
		locationService.stop();
		myOrientationListener.stop();
		super.onStop();

	}

	/**
	 * Re-enables the location layer, location updates and the compass each time the page becomes visible.
	 */
	@Override
	protected void onStart() {
		mBaiduMap.setMyLocationEnabled(true);
		locationService.start();
		myOrientationListener.start();
		super.onStart();
	}

	/**
	 * LocationClientOption该类用来设置定位SDK的定位方式
	 */
	private void initOption() {
		// Read once by startLocation. The 3000 ms scan span gives the listener a fix about every
		// three seconds.
		mOption = new LocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//设置定位模式为高精度
		mOption.setCoorType("bd09ll");
		//设置返回经纬度坐标类型：bd09ll为百度经纬度坐标
		mOption.setScanSpan(3000);
		//设置发起定位请求的间隔，单位ms
		mOption.setIsNeedAddress(true);
		//设置需要地址信息
		mOption.setIsNeedLocationDescribe(true);
		//设置需要位置语义化结果
		mOption.setNeedDeviceDirect(false);
		//设置不需要设备方向
		mOption.setLocationNotify(false);
		mOption.setIgnoreKillProcess(true);
		//设置在stop的时候不杀死定位服务进程
		mOption.setIsNeedLocationDescribe(true);
		mOption.setIsNeedLocationPoiList(true);
		//设置需要POI结果，可以在BDLocation.getPoiList()中得到
		mOption.SetIgnoreCacheException(false);
		//设置收集Crash信息
	}

	/**
	 * 定位SDK监听函数.
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Each instance gets its own cache handle.
		 */
		ACache aCache = ACache.get(SpringApplication.getContext());

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location.hasRadius()) {
				//判断是否有定位精度，过滤无效点精度
				radius = location.getRadius();
			}
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			LatLng ll = new LatLng(latitude, longitude);
			// The new position is combined with the latest compass heading, so the marker keeps
			// its direction between orientation events.
			MyLocationData locData = new MyLocationData.Builder().accuracy(radius)
					.direction(mXDirection).latitude(latitude).longitude(longitude).build();
			mBaiduMap.setMyLocationData(locData);
			// Later fixes only move the marker and leave the camera where the user put it.
			if (isFirst) {

				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(msu);
				isFirst = false;
			}

			// On every fix the layer is set to NORMAL mode, with direction shown and no custom
			// marker.
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true,
					null));
		}
	}

	/**
	 * 地图居中到我的位置
	 */
	private void center2myLoc() {
		// Uses the last fix, which may be stale if location updates are stopped.
		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		MapStatus.Builder builder = new MapStatus.Builder();
		MapStatus ms = builder.zoom(17f).build();
		// Resets the zoom to 17 first, then animates to the position.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
		mBaiduMap.animateMapStatus(u);

	}

	/**
	 * 提示用户跳转到应用市场下载百度地图app
	 */
	public void showDialog() {

		// The positive button opens the download of the latest Baidu Map app through
		// OpenClientUtil; the negative one only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OpenClientUtil.getLatestBaiduMapApp(GuideShopActivity.this);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();

	}

	/**
	 * Only logs the action of each broadcast it receives.
	 */
	public class SDKReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("AroundShopActivity", "action: " + intent.getAction());
		}
	}
}
