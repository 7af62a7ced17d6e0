// Stand-in for the Umeng social SDK: how ShareAction.open shows its board (a plain list dialog).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public boolean titleVisible = true;
    public String cancelText = "取消";

    public void setTitleVisibility(boolean visible) {
        titleVisible = visible;
    }

    // The plain list has no item backgrounds to shape.
    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }
}
