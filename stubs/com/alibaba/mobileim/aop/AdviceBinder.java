// Stand-in for the Alibaba OpenIM SDK's advice binder: records which class customizes each
// pointcut. The stand-in's plain screens apply none of them.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
        ADVICES.put(pointcut, advice);
    }
}
