/*
 * Shows a popup menu of text rows with a cancel button and an optional prompt header, built on
 * PopupWindow. The caller passes a Context to the constructor, then calls setParentData with the
 * row strings, then popWindow(). popWindow() inflates and configures the content once, wires the
 * cancel and row listeners, and binds or refreshes the list adapter. One of the showPopupWindow
 * overloads then toggles the window on screen. Row taps go to the OnMenuClickListener, and both a
 * row tap and cancel hide the caller's optional mask view and dismiss the window.
 */
package com.melnora.microshop.camera.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnora.microshop.R;

import java.util.ArrayList;

public class PopWindow extends PopupWindow{

    /** 上下文*/
    Context             context;

    /** 弹窗视图*/
    private View        conentView;

    /** 弹出父视图*/
    View                parent;

    /** 取消*/
    TextView            btnCancel;

    /** 按钮集合*/
    ScrollListView      btnList;

    /** 弹窗按钮数据*/
    ArrayList<String>   data;

    /** 弹窗列表适配器*/
    PopWindowListAdapter      windowListAdapter;

    /** 文本弹窗*/
    TextView            textPrompt;

    /** 提示*/
    LinearLayout        layoutPrompt;

    PopWindow           popWindow;

    private OnMenuClickListener onMenuClickListener;


    /**
     * Holds the inflated layout and stays null until the first popWindow() call; later calls use
     * that to skip inflating and configuring again.
     */
    View view;

    /** 蒙版视图*/
    View maskView;

    /**
     * 添加自定义监听
     */
    public interface OnMenuClickListener {
        /**
         * 当按下下拉菜单时
         *
         * @param index              当前点击的项
         */
        public abstract void onItemClick(PopWindowListAdapter adapter, View view, int index, long id);
    }

    /**
     * 设置蒙版视图
     * @param maskView
     */
    public void setMaskView(View maskView) {
        // This class only ever hides the mask, on cancel or a row tap; showing it is left to the
        // caller.
        this.maskView = maskView;
    }

    /**
     * 设置是否弹窗Title
     * @param Visibility
     */
    public void setPromptView(int Visibility){
        // layoutPrompt is assigned only inside popWindow(), so this must run after that first call
        // or it throws NullPointerException.
        layoutPrompt.setVisibility(Visibility);
    }

    /**
     * 设置父视图
     * @param parent
     * @param data
     */
    public void setParentData(View parent, ArrayList<String> data) {
        this.parent = parent;
        this.data = data;
        // Dropping the adapter makes the next listData() build a fresh one over the new list,
        // instead of only notifying the adapter built from the previous list.
        windowListAdapter = null;
    }

    /**
     * 显示弹窗
     */
    public void popWindow() {
        if(view == null) {
            view =  LayoutInflater.from(context).inflate(R.layout.view_pop_window, null);
            textPrompt = (TextView) view.findViewById(R.id.text_prompt);
            layoutPrompt = (LinearLayout) view.findViewById(R.id.layout_prompt);
            btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            btnList = (ScrollListView) view.findViewById(R.id.btn_list);

            // 设置SelectPicPopupWindow的View
            PopWindow(context, view, 0, false);
        }

        // The listeners are set again on every popWindow() call, and each one replaces the one set
        // before it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(isShowing()){
                    dismiss();
                    if(maskView != null)
                        maskView.setVisibility(View.GONE);
                }
            }
        });

        btnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onMenuClickListener != null){
                    // The callback runs before the dismiss and receives the adapter the list
                    // currently holds.
                    onMenuClickListener.onItemClick(windowListAdapter, view, position, id);
                }
                if(maskView != null)
                    maskView.setVisibility(View.GONE);
                dismiss();
            }
        });

        // popWindow() only prepares the content; one of the showPopupWindow overloads must be
        // called to put it on screen.
        listData();
    }

    /**
     * 点击监听事件
     * @param listener
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    /**
     * 加载数据
     */
    private void listData() {
        // The adapter is built from data on the first call after setParentData. Later calls just
        // notify it.
        if (windowListAdapter == null) {
            windowListAdapter = new PopWindowListAdapter(context, data);
            btnList.setAdapter(windowListAdapter);
        } else {
            windowListAdapter.notifyDataSetChanged();
        }
    }

    public PopWindow(Context context) {
        super();//调用父类的构造函数
        this.context = context;
    }
    /**
     * APP预览弹窗类
     *
     * @param context   上下文环境
     * @param type      动画类型
     */
    public void PopWindow(Context context, View view, int type, boolean isFullScreen ) {
        this.conentView = view;
        // 设置SelectPicPopupWindow弹出窗体的宽
        ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // The context is cast to Activity to read the display size, so it must be an Activity or
        // this throws ClassCastException.
        int w=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        if(type == 2){
            // Type 2 is a narrow panel: on a 1080 px wide display it is 1080/3+20 = 380 px wide;
            // every other type spans the full width.
            this.setWidth(w/3+20);
        }
        else
            this.setWidth(w);
        if (isFullScreen) {
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        }else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable plus outside-touchable lets a touch outside the window, or the back key, close
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_color)));
        // 设置弹出窗体动画效果
        switch (type) {
            case 0:
                this.setAnimationStyle(R.style.AnimationPreviewTranslate);
                break;
            case 1:
                this.setAnimationStyle(R.style.AnimationPreviewScale);
                break;
            case 2:
                this.setAnimationStyle(R.style.AnimationPreview);
                break;
            // Types other than 0, 1 and 2 keep the default animation.
            default:
                break;
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent,int gravity) {
        // Acts as a toggle: a call while the window is showing dismisses it instead of showing it
        // again.
        if (!this.isShowing()) {
            this.showAtLocation(parent,gravity,0,0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent,int gravity,int x,int y) {
        if (!this.isShowing()) {
            this.showAtLocation(parent,gravity,x,y);
        } else {
            this.dismiss();
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Uses the same toggle rule. The x offset is half the parent's layout-param width, so a
        // width of 400 px gives 200, MATCH_PARENT (-1) gives 0, and WRAP_CONTENT (-2) gives -1 by
        // integer division.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,parent.getLayoutParams().width/2,0);
        } else {
            this.dismiss();
        }
    }

}
