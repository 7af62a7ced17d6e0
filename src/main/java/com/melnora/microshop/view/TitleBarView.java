/*
 * A title bar that inflates its layout into itself. It binds a back icon, center and right texts,
 * an inner bar layout and a divider line, and has setters to show, hide, label and color them. A
 * click on the right-hand text is passed to a RightOnclickListener. That listener is read at click
 * time, so it can be registered any time after construction. The text setters and the back-color
 * setter make their view visible before changing it.
 */
package com.melnora.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnora.common.utils.string.StringUtil;
import com.melnora.microshop.R;

/**
 * titleBar包括:左ic_left,中间Text，右边Text和分割线
 */
public class TitleBarView extends LinearLayout {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.text_center)
    TextView textCenter;
    @InjectView(R.id.text_right)
    TextView textRight;
    @InjectView(R.id.title_bar)
    RelativeLayout titleView;
    @InjectView(R.id.line1)
    View line;

    private LayoutInflater inflater;
    private Context mContext;
    private View inflatedView;
    /**
     * Stays null until setRightOnclickListener is called; right-hand clicks are ignored while it
     * is null.
     */
    private RightOnclickListener rightOnclickListener;

    public TitleBarView(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Each constructor runs initView, so the bound fields are set before any setter is used.
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // inflate with a root returns that root, so inflatedView is this TitleBarView itself.
        inflatedView = inflater.inflate(R.layout.view_titlebar, this);
        ButterKnife.inject(this, inflatedView);
        //右侧textView
        textRight = (TextView) findViewById(R.id.text_right);
        textRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click rather than when the listener is attached.
                if (rightOnclickListener != null)
                    rightOnclickListener.onRightClick();
            }
        });
    }

    /**
     * @param isWhite
     * ImageView 返回左侧箭头，
     */
    public void changeLeftColor(boolean isWhite) {
        // Shows the arrow again even if setIcBackVisiable hid it.
        if (ivLeft.getVisibility() != VISIBLE) {
            ivLeft.setVisibility(VISIBLE);
        }
        if (isWhite) {
            ivLeft.setImageResource(R.drawable.ic_back_white);
        } else {
            ivLeft.setImageResource(R.drawable.icon_back);
        }
    }

    /**
     * textView中间;
     */
    public void setCenterText(String string) {
        if (textCenter.getVisibility() != VISIBLE) {
            textCenter.setVisibility(VISIBLE);
        }
        // When StringUtil.isEmpty reports the argument as empty, an empty string is shown instead.
        textCenter.setText(StringUtil.isEmpty(string) ? "" : string);
    }
    public void setCenterVisiable(int visiable){
        textCenter.setVisibility(visiable);
    }
    /**
     * 右侧文字; //setRightVisiable如果在进入页面immediate时需要显示则必须先显示setRightText,
     */
    public void setRightText(String string) {
        // Because this always makes the text visible, setRightVisiable must be called after it to
        // hide the text.
        if (textRight.getVisibility() != VISIBLE) {
            textRight.setVisibility(VISIBLE);
        }
        textRight.setText(StringUtil.isEmpty(string) ? "" : string);
    }

    public void setRightVisiable(int visiable) {
        textRight.setVisibility(visiable);
    }

    /**
     * 设置当前TitleBarView的显示/隐藏
     *
     * @param visiable
     */
    public void setTitleViewVisiable(int visiable) {
        // Since inflatedView is this view, this shows or hides the whole bar, not only the inner
        // title_bar layout.
        inflatedView.setVisibility(visiable);
    }

    /**
     * @param visiable
     * ImageView 返回左侧箭头是否显示，
     */
    public void setIcBackVisiable(int visiable) {
        // Takes a View visibility constant; changeLeftColor will later make the arrow visible
        // again.
        ivLeft.setVisibility(visiable);
    }

    /**
     * 设置TitileBar背景色
     */
    public void setContentColor(int color) {
        // Also shows the inner bar; color is an ARGB value such as 0xFFFFFFFF, not a resource id.
        titleView.setVisibility(VISIBLE);
        titleView.setBackgroundColor(color);
    }

    public void setDividerLineVisiable(int visiable){
        line.setVisibility(visiable);
    }
    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * 右侧方法，去掉使用改接口
     */
    public interface RightOnclickListener {
        /**
         * Called with no arguments on each right-hand text click while registered.
         */
        void onRightClick();
    }

    /**
     * Replaces any earlier listener; passing null turns right-hand clicks off.
     */
    public void setRightOnclickListener(RightOnclickListener rightOnclickListener) {
        this.rightOnclickListener = rightOnclickListener;
    }

}
