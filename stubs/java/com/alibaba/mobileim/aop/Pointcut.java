// Stand-in for the Alibaba IM SDK's Pointcut: a point of the SDK's UI where the app binds its customisation
// (an "advice": IMConversationListOperation for the conversation list, IMNotification for new-message notifications).
package com.alibaba.mobileim.aop;

public final class Pointcut {
    public static final Pointcut CONVERSATION_LIST = new Pointcut();
    public static final Pointcut NOTIFICATION = new Pointcut();

    private Object advice;

    private Pointcut() {
    }

    /** Binds the app's customisation to this point; a later bind replaces it. */
    public void bind(Object advice) {
        this.advice = advice;
    }

    /** The bound customisation, or null when the app bound none. */
    public Object getAdvice() {
        return advice;
    }
}
