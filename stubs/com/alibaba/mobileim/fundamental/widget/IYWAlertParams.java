// Stand-in for the Alibaba OpenIM SDK: the parameters of an SDK dialog.
package com.alibaba.mobileim.fundamental.widget;

public interface IYWAlertParams {
}
