/*
 * Receives the result of a check on the main thread; onUserCancel instead comes from
 * DialogCreator.sendUserCancel.
 */
package spring.update.callback;

import spring.update.model.Update;

/**
 * 检测更新的结果
 */
public interface UpdateCheckCB {
    void hasUpdate(Update update);

    void noUpdate();

    void onCheckIgnore(Update update);

    void onCheckError(int code, String errorMsg);

    void onUserCancel();
}
