/*
 * Checks how NetworkHelp.requestNet maps HTTP answers onto its listener, using a local HTTP server
 * whose answer depends on how the path ends. request sends one call with request code 7 and
 * returns the first callback it recorded. The test then feeds it a server error, an empty answer
 * and an unparsable body in turn.
 */
package cn.com.dorvevel.homes.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelpTest {
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which request reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Paths ending in json get a body of truncated JSON; all other paths get no body.
            byte[] body = path.endsWith("json") ? "{\"status\":true".getBytes() : new byte[0];
            // Paths ending in fail answer 500, and a length of -1 sends no body.
            ex.sendResponseHeaders(path.endsWith("fail") ? 500 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String request(String path) throws InterruptedException {
        // The what value 7 comes back in every callback, which the assertions check.
        new NetworkHelp().requestNet("http://localhost:" + server.getAddress().getPort() + path, new HashMap<>(),
                new NetworkReturnDataListener() {
                    public void onSuccessful(Object obj, int what, boolean showLoading) {
                        calls.add("successful " + what);
                    }

                    public void onNotData(int what, boolean showLoading) {
                        calls.add("notData " + what);
                    }

                    public void onError(int errorType, String message, int what, boolean showLoading) {
                        calls.add("error " + errorType + " " + what);
                    }
                }, BaseMessage.class, 7, true);
        // Waits until any callback has been recorded, then takes the oldest.
        TestSupport.until(() -> !calls.isEmpty());
        return calls.remove(0);
    }

    @Test
    public void errorsAndEmptyAnswersReachTheirCallbacks() throws Exception {
        // A 500 gives ERROR_SERVER, an empty 200 gives onNotData, and unparsable JSON gives
        // ERROR_DATA.
        assertEquals("error " + NetworkHelp.ERROR_SERVER + " 7", request("/fail"));
        assertEquals("notData 7", request("/empty"));
        assertEquals("error " + NetworkHelp.ERROR_DATA + " 7", request("/json"));
    }
}
