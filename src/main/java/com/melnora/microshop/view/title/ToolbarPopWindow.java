/*
 * Builds a popup menu that drops down below a toolbar button, with each entry shown as an
 * icon-and-name text row. The constructor inflates toolbar_popup_window and keeps its layout_view
 * container. addAllToolbarRightItem rebuilds that container from a model list, and showPopupWindow
 * toggles the popup. A tap on a row passes the view and its model to the OnClickToolbarPopWindow
 * registered at tap time.
 */
package com.melnora.microshop.view.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnora.domain.model.toolbar.ToolBarType;
import com.melnora.domain.model.toolbar.ToolbarRightItemModel;
import com.melnora.microshop.R;

import java.util.List;

/**
 * toolbar 右侧更多按钮弹出pop
 *
 */
public class ToolbarPopWindow extends PopupWindow {
    /**
     * Used to create the row and divider TextViews that are added later.
     */
    private Context context;
    private View conentView;

    private LinearLayout layoutView;
    private OnClickToolbarPopWindow clickToolbarPopWindow;

    public ToolbarPopWindow(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.toolbar_popup_window, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView); // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置SelectPicPopupWindow弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置SelectPicPopupWindow弹出窗体的高
        this.setFocusable(true); // 设置SelectPicPopupWindow弹出窗体可点击
        // Being focusable and touchable outside lets a tap outside the popup or the back key close
        // it.
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000); // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);

        // All rows and dividers go into this container, so the layout must contain layout_view as
        // a LinearLayout or the cast fails.
        layoutView = (LinearLayout) conentView.findViewById(R.id.layout_view);

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // This works as a toggle: calling it while shown dismisses the popup instead of showing it
        // again. The offsets 0 and 10 place it 10 pixels below the anchor's bottom-left corner.
        if (!this.isShowing()) { // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 10);
        } else {
            this.dismiss();
        }
    }

    /**
     * 添加所有右侧itemm
     * @param rightItems
     */
    public void addAllToolbarRightItem(List<ToolbarRightItemModel> rightItems) {
        // Clearing first gives replace semantics. A null or empty list leaves the popup with no
        // rows.
        layoutView.removeAllViews();
        if (rightItems != null && rightItems.size() > 0) {
            for (ToolbarRightItemModel rightItem : rightItems) {
                addToolbarRightItem(rightItem);
            }
        }
    }

    /**
     * Each row gets a spacer added before it. The first row gets a transparent strip 20 pixels
     * high, and later rows get a 1-pixel black line. For example, items A, B and C give strip, A,
     * line, B, line, C.
     */
    private void addToolbarRightItem(final ToolbarRightItemModel itemModel) {
        TextView textView = new TextView(context);
        // A null type is set to 0 on the caller's model object itself, not on a copy.
        if (itemModel.getType() == null) {
            itemModel.setType(0);
        }
        textView.setTextColor(Color.WHITE);
        // The icon resource is looked up under the item's icon name with "_m" appended, so icon
        // name X is looked up as "X_m".
        Integer icon = ToolBarType.getIcon(itemModel.getIcon()+"_m");
        String name = itemModel.getName();
        textView.setText(name);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        if (layoutView.getChildCount() > 0) {
            TextView textDivider = new TextView(context);
            layoutView.addView(textDivider);
            // getLayoutParams returns params only after addView has attached the default
            // LinearLayout ones. These params are changed in place before the next layout pass.
            LinearLayout.LayoutParams paramDivider = (LinearLayout.LayoutParams) textDivider.getLayoutParams();
            paramDivider.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramDivider.height = 1;
            textDivider.setBackgroundColor(Color.BLACK);
        } else {
            TextView textDivider = new TextView(context);
            layoutView.addView(textDivider);
            LinearLayout.LayoutParams paramDivider = (LinearLayout.LayoutParams) textDivider.getLayoutParams();
            paramDivider.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramDivider.height = 20;
            textDivider.setBackgroundColor(0x00000000);
        }
        layoutView.addView(textView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Margins are in raw pixels: 40 on the left and right, 20 on the top and bottom.
        params.setMargins(40, 20, 40, 20);
        textView.setCompoundDrawablePadding(20);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so taps before one is set do nothing.
                if (clickToolbarPopWindow != null) {
                    clickToolbarPopWindow.OnClickPopWindow(view, itemModel);
                }
            }
        });

    }

    public interface OnClickToolbarPopWindow {
        void OnClickPopWindow(View view, ToolbarRightItemModel itemModel);
    }

    public void setOnClickToolbarPopWindow(OnClickToolbarPopWindow clickToolbarPopWindow) {
        this.clickToolbarPopWindow = clickToolbarPopWindow;
    }


}
