/*
 * Keeps one shared TCP client, built on Apache MINA, that connects to the push server, writes a
 * login string, and then writes further string messages. openPush builds the connector and its
 * filter chain once. Connect uses that connector directly, so it must come after openPush.
 * disConnect releases the session, future and connector and clears them, so a later openPush can
 * build everything again. A reconnection filter placed first in the chain passes every session
 * close to pushEventListener. All of this state sits in one lazily created instance that every
 * caller shares.
 */
package cn.com.dorvevel.homes.push;

import android.util.Log;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.NetUtils;

import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class PushManager {
	/**
	 * Null until openPush runs, and null again after disConnect disposes it; openPush uses that
	 * null as its signal to build a new one.
	 */
	private NioSocketConnector connector;
	public PushEventListener pushEventListener;

	private static PushManager pushManager;
	private IoSession session;

	private ConnectFuture connectFuture;

	public IoSession getSession() {
		return session;
	}

	/**
	 * Creates the instance on first use, and every later call returns that same object.
	 */
	public static PushManager getInstance() {
		if (null == pushManager) {
			pushManager = new PushManager();
		}
		return pushManager;
	}

	public void setPushEventListener(PushEventListener pushEventListener) {
		this.pushEventListener = pushEventListener;
		// The handler is created inside openPush, so before openPush runs this method only stores
		// the listener in the field.
		if (connector != null && connector.getHandler() != null && connector.getHandler() instanceof ClientSessionHandler){
			((ClientSessionHandler) connector.getHandler()).setPushEventListener(pushEventListener);
		}

	}

	/**
	 * 是否已经连接上
	 */
	public boolean isConnect() {
		// Returns true only when all four conditions hold: the device has a network, the connector
		// is active, the connect future completed with a connection, and the session is still
		// open. Any null reference or failed check yields false.
		if (NetUtils.isNetworkConnected(MyApplication.getInstance())) {
			if (null != connector && connector.isActive()) {
				if (null != connectFuture && connectFuture.isConnected()) {
					if (null != session && session.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void openPush() {
		// Calling openPush again while a connector exists does nothing; the filter chain is built
		// once per connector.
		if (null != connector) {
			return;
		}
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(ConstantsAPI.SOCKET_CONNECT_TIMEOUT);
		connector.setHandler(new ClientSessionHandler());
		connector.getFilterChain().addLast(
				"codec",
				new ProtocolCodecFilter(new HCoderFactory()));

		// With the constants as given, a session that receives nothing for 70 seconds gets a
		// keep-alive request. If no reply comes within 10 more seconds, the CLOSE handler closes
		// the session, which fires the reconnection filter's sessionClosed.
		KeepAliveFilter kff = new KeepAliveFilter(
				new ClientKeepAliveMessageFactoryImp(),
				IdleStatus.READER_IDLE,
				KeepAliveRequestTimeoutHandler.CLOSE, ConstantsAPI.KEEP_ALIVE_TIME_INTERVAL, ConstantsAPI.KEEP_ALIVE_RESPONSE_TIMEOUT);


		connector.getFilterChain().addLast("keepalive", kff);
		// Added first, so it sees sessionClosed before the codec and keep-alive filters. It passes
		// the stored session field to the listener, not the ioSession argument. It then forwards
		// the event, so later filters and the handler still receive it.
		connector.getFilterChain().addFirst("reconnection",
				new IoFilterAdapter() {
					@Override
					public void sessionClosed(IoFilter.NextFilter nextFilter,
											  IoSession ioSession) throws Exception {
						if (null != pushEventListener){
							pushEventListener.onReconnect(session);
						}
						nextFilter.sessionClosed(ioSession);
					}
				});
	}



	/**
	 * Precondition: openPush has run. Otherwise connector is null, the exception is caught, and
	 * the method returns false. A failed connect also ends in the catch, because getSession throws
	 * on a failed future. A true result only means the login string was queued for writing, not
	 * that the server accepted it.
	 */
	public boolean Connect(String loginSubMsg) {
		try {

			Log.i("pushlog","要连接了");
			connectFuture = connector.connect(new InetSocketAddress(ConstantsAPI.HOSTNAME, ConstantsAPI.PORT));
			// 等待是否连接成功，相当于是转异步执行为同步执行。
			connectFuture.awaitUninterruptibly();
			// 连接成功后获取会话对象。如果没有上面的等待，由于connect()方法是异步的， session 可能会无法获取。
			session = connectFuture.getSession();
			session.write(loginSubMsg);
			Log.i("pushlog","登录成功");
			return true;
		} catch (Exception e) {
			// String.valueOf keeps the log call working when the exception has no message.
			Log.i("devlog", String.valueOf(e.getMessage()));
			return false;
		}
	}

	public boolean sendMessage(String message) {
		if (session != null && session.isConnected()) {
			session.write(message);
			// The return value is isConnect() checked right after the write, so true means the
			// link still looks up, not that the message was delivered.
			boolean sendFailed = isConnect();
			Log.i("pushlog","发送TCP 数据"+"  send TCP  message :"+sendFailed);
			return sendFailed;
		} else {
			// With no open session, nothing is sent; the application is asked to start its TCP
			// thread and the method returns false.
			MyApplication.getInstance().startTpcThread();
		}
		return false;
	}

	public void disConnect() {
		// The session field is cleared only when the session was still connected, so an already
		// closed session stays referenced.
		if (null != session && session.isConnected()) {
			session.closeNow();
			session = null;
		}
		if (null != connectFuture && connectFuture.isConnected()) {
			connectFuture.cancel();
			connectFuture = null;
		}
		if (null != connector && !connector.isDisposed()) {
			// Disposing the connector and nulling it is what allows the next openPush to build a
			// fresh connector and filter chain.
			connector.dispose();
			connector = null;
		}
		Log.i("pushlog", "disConnect");
	}
}
