/*
 * Callback contract for a push connection: implementers receive connect, disconnect, error,
 * message-received, message-sent and reconnect events, each with its MINA IoSession.
 */
package cn.com.dorvevel.homes.push;

import org.apache.mina.core.session.IoSession;

public abstract interface PushEventListener
{
  public abstract void onPushConnected(IoSession session);

  public abstract void onPushDisConnected(IoSession session);

  public abstract void onPushExceptionCaught(IoSession session, Throwable cause);

  public abstract void onPushMessageReceived(IoSession session, Object message);

  public abstract void onPushMessageSent(IoSession session, Object message);

  public abstract void onReconnect(IoSession session);
}
