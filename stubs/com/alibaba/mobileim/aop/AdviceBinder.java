// Stand-in for the Alibaba OpenIM SDK's advice binder: accepts the classes that customize each
// pointcut; the stand-in's plain screens apply none of them.
package com.alibaba.mobileim.aop;

public class AdviceBinder {
    public static void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
    }
}
