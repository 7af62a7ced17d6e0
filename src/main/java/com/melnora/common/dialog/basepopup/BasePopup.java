package com.melnora.common.dialog.basepopup;

import android.view.View;

/**
 * 浮窗基类.
 *
 */

public interface BasePopup {
	/**
	 *
	 *浮窗View用于添加监听器
	 */
	public View getAnimaView();
	/**
	 * 弹出主体View
	 */
	public View getPopupView();
}
