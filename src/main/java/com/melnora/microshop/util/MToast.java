/*
 * Shows toasts through a custom layout instead of the default toast look. The resource-id
 * overloads look up the string first, and the overloads without a duration use LENGTH_SHORT. All
 * of them end in the four-argument String version, which inflates the layout and shows it. Every
 * overload catches and drops exceptions, so any failure shows nothing and reports nothing.
 */
package com.melnora.microshop.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.melnora.microshop.R;

public class MToast {

	public static void showToast(Context context, String string) {
		try {
			showToast(context, string, Toast.LENGTH_SHORT);
		} catch (Exception e) {
		}
	}

	public static void showToast(Context context, int resId) {
		try {
			// An unknown resource id makes getString throw; the catch turns that into no toast.
			String string = context.getResources().getString(resId);
			showToast(context, string, Toast.LENGTH_SHORT);
		} catch (Exception e) {
		}
	}

	public static void showToast(Context context, int resId, int duration) {
		try {
			String string = context.getResources().getString(resId);
			showToast(context, string, duration);
		} catch (Exception e) {
		}
	}
	
	public static void showToast(Context context, String string, int duration){
		try{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The cast requires view_toast's root element to be a TextView; any other root throws
			// here and nothing is shown. The null parent is used because the Toast, not a view
			// tree, holds the view.
			TextView layout = (TextView) inflater.inflate(R.layout.view_toast, null);
			layout.setText(string);
			Toast toast = new Toast(context);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		}catch(Exception e){
		}
	}

}
