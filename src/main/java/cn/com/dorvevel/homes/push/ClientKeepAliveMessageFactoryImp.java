/*
 * Supplies MINA's keep-alive filter with a client-side ping. The client sends PING_MESSAGE and
 * recognises PONG_MESSAGE as the reply. It never treats incoming frames as requests to answer, so
 * it produces no responses.
 */
package cn.com.dorvevel.homes.push;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

import cn.com.dorvevel.homes.utils.ConstantsAPI;

/**
 * Keep-alive of the push channel: the app pings, the server answers with the pong.
 */
public class ClientKeepAliveMessageFactoryImp implements KeepAliveMessageFactory {

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return ConstantsAPI.PONG_MESSAGE.equals(message);
    }

    @Override
    public Object getRequest(IoSession session) {
        return ConstantsAPI.PING_MESSAGE;
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return null;
    }
}
