/*
 * Receives the MINA session's lifecycle events and forwards each to an optional PushEventListener,
 * doing nothing for an event when none is set. Incoming String frames are first passed to
 * DispatchPushMessage with the application context, then reported to the listener. Frames of other
 * types only reach the listener.
 */
package cn.com.dorvevel.homes.push;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

import cn.com.dorvevel.homes.MyApplication;

/**
 * Hands the push connection's events to the listener; each frame received goes to
 * DispatchPushMessage, which turns it into a local broadcast.
 */
public class ClientSessionHandler extends IoHandlerAdapter {
    /**
     * May be null or replaced at any time; each callback checks it before use.
     */
    private PushEventListener pushEventListener;

    public void setPushEventListener(PushEventListener pushEventListener) {
        this.pushEventListener = pushEventListener;
    }

    @Override
    public void sessionOpened(IoSession session) {
        if (pushEventListener != null) pushEventListener.onPushConnected(session);
    }

    @Override
    public void sessionClosed(IoSession session) {
        if (pushEventListener != null) pushEventListener.onPushDisConnected(session);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        if (pushEventListener != null) pushEventListener.onPushExceptionCaught(session, cause);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        if (message instanceof String) {
            DispatchPushMessage.dispatchMessage(MyApplication.getInstance(), (String) message);
        }
        // The listener is told after the dispatch, so it sees the frame once it has been handled.
        if (pushEventListener != null) pushEventListener.onPushMessageReceived(session, message);
    }

    @Override
    public void messageSent(IoSession session, Object message) {
        if (pushEventListener != null) pushEventListener.onPushMessageSent(session, message);
    }
}
