// Stand-in for the Alibaba OpenIM SDK: the place an advice class is bound to, handed to its
// constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
