/*
 * Draws the title bar of a web page screen: a back button, a close button, a title and a row of
 * right-side actions built from a ToolbarDataModel. Each constructor inflates toolbar_title_view
 * into this view and creates one ToolbarPopWindow, which serves as the overflow menu for a MORE
 * item. setToolbarData sets the title, the back button's visibility and the right items, and a
 * MORE item fills the popup from its data. Taps on plain items and on popup rows both reach the
 * same OnClickWebView, while back and close taps go to onDestructionWebView.
 */
package com.melnora.microshop.view.title;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnora.domain.model.toolbar.ToolBarType;
import com.melnora.domain.model.toolbar.ToolbarDataModel;
import com.melnora.domain.model.toolbar.ToolbarRightItemModel;
import com.melnora.microshop.R;

import java.util.List;

/**
 * H5页面toolbar
 *
 */
public class WebToolbar extends LinearLayout implements View.OnClickListener {
    private TextView titleName;
    private LinearLayout mToolbarRightLayout;
    private Context mContext;
    private LayoutInflater mInflater;
    private View mToolBarView;
    private OnClickWebView clickWebView;
    private onDestructionWebView destructionWebView;
    private ImageView btnBack;
    private ImageView btnDestruction;
    private boolean isShowDestruction = false;
    /**
     * Created once per toolbar and refilled each time a MORE item is added.
     */
    private ToolbarPopWindow popWindow;

    public WebToolbar(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    public WebToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    public WebToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    /**
     * The context must be an Activity, because the popup reads the Activity's window manager;
     * otherwise the cast fails. Inflating with this view as the root attaches the layout's
     * children to this LinearLayout, so mToolBarView is this view.
     */
    private void initToolBar() {
        popWindow = new ToolbarPopWindow((Activity) mContext);
        mToolBarView = mInflater.inflate(R.layout.toolbar_title_view, this);
        btnBack = (ImageView) mToolBarView.findViewById(R.id.btn_back);
        btnDestruction = (ImageView) mToolBarView.findViewById(R.id.btn_destruction);
        titleName = (TextView) mToolBarView.findViewById(R.id.title_name);
        mToolbarRightLayout = (LinearLayout) mToolBarView.findViewById(R.id.toolbar_right_layout);
        btnBack.setOnClickListener(this);
        btnDestruction.setOnClickListener(this);

        // Popup row taps are sent to the same clickWebView as plain items, read at tap time, so
        // one listener handles both paths.
        popWindow.setOnClickToolbarPopWindow(new ToolbarPopWindow.OnClickToolbarPopWindow() {
            @Override
            public void OnClickPopWindow(View view, ToolbarRightItemModel model) {
                if (clickWebView != null) {
                    clickWebView.onClick(view, model);
                }
            }
        });

    }

    /**
     * 给toobar，数据赋值
     * @param dataModels
     */
    public void setToolbarData(ToolbarDataModel dataModels) {
        // A null model is ignored and the previous title and items stay. When getIsBack is true,
        // the back button is hidden.
        if (dataModels != null) {
            setTitleName(dataModels.getTitle());//添加title
            //是否设置返回键 1不可以，0可以
            btnBack.setVisibility(dataModels.getIsBack() ? GONE : VISIBLE);
            //添加右边的item
            addAllToolbarRightItem(dataModels.getRightItems());
        }
    }

    @Override
    public void onClick(View view) {
        // Back makes the close button visible and then calls onBack. Close calls onDestroy. With
        // no listener set, back only shows the close button and close does nothing.
        int id = view.getId();
        if (id == R.id.btn_back) {
            isShowDestruction = true;
            btnDestruction.setVisibility(VISIBLE);
            if (destructionWebView != null) {
                destructionWebView.onBack();
            }
        } else if (id == R.id.btn_destruction) {
            //销毁webview
            if (destructionWebView != null) {
                destructionWebView.onDestroy();
            }
        }
    }

    /**
     * 添加所有右侧的item 按钮
     * @param rightItems
     */
    private void addAllToolbarRightItem(List<ToolbarRightItemModel> rightItems) {
        // Clearing first means a new data set replaces the earlier right items instead of adding
        // to them.
        mToolbarRightLayout.removeAllViews();
        if (rightItems != null && rightItems.size() > 0) {
            for (ToolbarRightItemModel rightItem : rightItems) {
                addToolbarRightItem(rightItem);
            }
        }
    }

    /**
     * The look comes from the ToolBarType mapped from the model's type, not from the model's own
     * name or icon. The name text is set only when that type's icon is 0, so an item shows either
     * its icon or its name.
     */
    private void addToolbarRightItem(final ToolbarRightItemModel itemModel) {
        TextView textView = new TextView(mContext);
        ToolBarType barType = ToolBarType.enumType(itemModel.getType());
        Integer icon = ToolBarType.getIcon(barType.getIconName());
        String name = barType.getName();
        if (icon == 0) {
            textView.setText(name);
        }
        textView.setTextColor(this.getResources().getColor(R.color.light_blue_main));

        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // Only a MORE item with non-null data fills the popup, using its moreInfo list. Other
        // types need no setup here.
        switch (barType) {
            case MORE:
                if (itemModel.getData() != null) {
                    popWindow.addAllToolbarRightItem(itemModel.getData().getMoreInfo());
                }
                break;
            default:
                break;
        }

        textView.setGravity(Gravity.CENTER);
        mToolbarRightLayout.addView(textView);
        // Params exist only after addView. The item fills the bar's height, with pixel margins of
        // 20 on the left and right and 10 on the top and bottom.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(20, 10, 20, 10);
        // This replaces the CENTER gravity set above, so the text ends up centred only vertically.
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is checked again at tap time. A MORE item toggles the popup below
                // itself, and any other item goes to clickWebView.
                if (ToolBarType.enumType(itemModel.getType()) == ToolBarType.MORE) {
                    popWindow.showPopupWindow(view);
                } else {
                    if (clickWebView != null) {
                        clickWebView.onClick(view, itemModel);
                    }
                }
            }
        });

    }


    /**
     * 点击页面中工具条，方法
     * 右边有可能有多个事件，所以使用接口回调来使用
     */
    public interface OnClickWebView {
        void onClick(View view, ToolbarRightItemModel itemModel);
    }

    public interface onDestructionWebView {
        void onBack();
        void onDestroy();
    }

    /**
     * The null check covers a layout with no title_name view.
     */
    public void setTitleName(String name) {
        if (titleName != null) {
            titleName.setText(name);
        }
    }

    public void setOndestructionWebView(onDestructionWebView destructionWebView) {
        this.destructionWebView = destructionWebView;
    }

    public void setOnClickWebView(OnClickWebView clickWebView) {
        this.clickWebView = clickWebView;
    }

    /**
     * Lets the host close the overflow popup, for example before leaving the page.
     */
    public void dismissPopupwindow() {
        popWindow.dismiss();
    }

}
