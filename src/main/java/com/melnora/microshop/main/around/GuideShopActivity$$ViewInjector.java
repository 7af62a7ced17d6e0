/*
 * Binds GuideShopActivity's views from a ButterKnife Finder source. Each id is looked up as
 * required, cast and stored in the matching activity field. Clicks on the walking, bus, driving
 * and focus views are all routed to the activity's single onClick, which switches on the view id.
 * reset clears the fields inject set.
 */
package com.melnora.microshop.main.around;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.melnora.microshop.R;

public class GuideShopActivity$$ViewInjector {

	/**
	 * findRequiredView fails on a missing id, and the quoted text names the field and method bound
	 * to it. The same local view is reused for each lookup, so every listener must be attached
	 * before the next lookup.
	 */
	public static void inject(ButterKnife.Finder finder, final GuideShopActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
		target.mMapView = (MapView) view;
		view = finder.findRequiredView(source, R.id.walking, "field 'btnWalking' and method 'onClick'");
		target.btnWalking = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.bus, "field 'btnBus' and method 'onClick'");
		target.btnBus = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.driving, "field 'btnDriving' and method 'onClick'");
		target.btnDriving = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = (ImageView) view;
		// The focus view is bound only for clicks, with no field, so reset has nothing of it to
		// clear.
		view = finder.findRequiredView(source, R.id.iv_focus, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				target.onClick(view);
			}
		});
	}

	public static void reset(GuideShopActivity target) {
		target.mMapView = null;
		target.btnWalking = null;
		target.btnBus = null;
		target.btnDriving = null;
		target.ivBack = null;
	}
}
