/*
 * Plugs this app's customization classes into the IM SDK by binding each class to an SDK pointcut
 * through AdviceBinder. Each call pairs one pointcut with one class. The SDK then reaches these
 * classes for chat screens, the conversation list, notifications, global switches, the group
 * @-mention detail page and common widgets. Classes are passed rather than instances, so the bound
 * classes need constructors the SDK can use.
 */
package com.melnora.microshop.openim.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.melnora.microshop.openim.sample.ChattingOperationCustomSample;
import com.melnora.microshop.openim.sample.ChattingUICustomSample;
import com.melnora.microshop.openim.sample.CommonWidgetSample;
import com.melnora.microshop.openim.sample.ConversationListOperationCustomSample;
import com.melnora.microshop.openim.sample.ConversationListUICustomSample;
import com.melnora.microshop.openim.sample.SendAtMsgDetailUISample;
import com.melnora.microshop.openim.sample.YWSDKGlobalConfigSample;

public class CustomSampleHelper {

	private static String TAG = CustomSampleHelper.class.getSimpleName();

	/**
	 * 将自定义的切面通过AOP的方式绑定到SDK配置中，以下切面可将聊天，接待列表，开关等配置自定义
	 */
	public static void initCustom() {
		//自定义聊天页面UI和功能
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,ChattingUICustomSample.class);
		// The chat screen gets two bindings: one class for its UI and another for its operations.
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,ChattingOperationCustomSample.class);

		//自定义接待列表页面UI和功能
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,ConversationListUICustomSample.class);
		// The conversation list uses the same split, with separate UI and operation classes.
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,ConversationListOperationCustomSample.class);

		//通知栏的显示样式
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);

		//开关配置
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,YWSDKGlobalConfigSample.class);
		//绑定特定群@找人消息详情页的UI
		AdviceBinder.bindAdvice(PointCutEnum.TRIBE_FRAGMENT_AT_MSG_DETAIL, SendAtMsgDetailUISample.class);
		// With this binding, SDK toasts go through CommonWidgetSample, which shows them centred on
		// screen.
		AdviceBinder.bindAdvice(PointCutEnum.COMMON_WIDGET_POINTCUT, CommonWidgetSample.class);
	}
}
