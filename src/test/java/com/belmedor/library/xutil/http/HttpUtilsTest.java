/*
 * Drives HttpUtils against a local test server that is started before each test and stopped after
 * it, and uses Recorder to log which HttpCallback methods fire and in what order. A 2xx reply is
 * expected to reach onSuccess, a 400 with a JSON error body onCommonError, and a failed connection
 * onError; in all three cases onFinished comes last. Server.use points HttpUrl's addresses at a
 * chosen base, which the last test checks on the fields themselves.
 */
package com.belmedor.library.xutil.http;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private StandInServer server;

    /** Records which callbacks came, in order. */
    private static class Recorder implements HttpUtils.HttpCallback {
        /**
         * Every callback appends its name here, so one assertion checks both which callbacks ran
         * and their order; each callback's payload is kept in its own field.
         */
        final List<String> calls = new ArrayList<>();
        String body;
        ErrorResultModel error;
        Throwable failure;

        @Override
        public void onSuccess(String result) {
            calls.add("success");
            body = result;
        }

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            calls.add("commonError");
            error = errorResultModel;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            calls.add("error");
            failure = ex;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            calls.add("cancelled");
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successBodyReachesOnSuccessThenOnFinished() {
        server.route("GET", "/waitbus/public/line/near", 200, "[{\"lineNo\":\"1\"}]");
        Recorder recorder = new Recorder();
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_near);
        params.addQueryStringParameter("lat", "27.7");
        HttpUtils.getSington().get(params, recorder);
        // The request completes asynchronously; waiting for "finished" instead of "success" makes
        // sure the whole callback sequence is in before anything is asserted.
        Server.await(() -> recorder.calls.contains("finished"));

        assertEquals("[success, finished]", recorder.calls.toString());
        assertEquals("[{\"lineNo\":\"1\"}]", recorder.body);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("GET", request.method);
        // The parameter added with addQueryStringParameter arrives as the raw query string,
        // lat=27.7.
        assertEquals("lat=27.7", request.query);
    }

    @Test
    public void errorStatusReachesOnCommonErrorWithStatusAndMessage() {
        // A 400 reply with a status/message/error body is parsed into ErrorResultModel: status
        // 70001 is read as an int and error "50001" stays a string.
        server.route("PUT", "/mobile/orders/quit", 400, "{\"status\":70001,\"message\":\"暂无数据\",\"error\":\"50001\"}");
        Recorder recorder = new Recorder();
        RequestParams params = new RequestParams(HttpUrl.url_quit_carpool_info);
        params.setBodyContent("{\"orderNo\":\"9\"}");
        HttpUtils.getSington().put(params, recorder);
        Server.await(() -> recorder.calls.contains("finished"));

        assertEquals("[commonError, finished]", recorder.calls.toString());
        assertEquals(70001, recorder.error.getStatus());
        assertEquals("暂无数据", recorder.error.getMessage());
        assertEquals("50001", recorder.error.getError());
        // The text given to setBodyContent is sent unchanged as the PUT body.
        assertEquals("{\"orderNo\":\"9\"}", server.requests().get(0).body);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // Binding to port 0 gets a free port from the system, and the socket is closed right away,
        // so nothing listens on that port and the request cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Server.use("http://127.0.0.1:" + closedPort);
        Recorder recorder = new Recorder();
        // This overload takes a URL string instead of RequestParams.
        HttpUtils.getSington().get(HttpUrl.url_bus_line_near, recorder);
        Server.await(() -> recorder.calls.contains("finished"));

        // onFinished also follows onError, so each of the three outcomes tested here ends with it.
        assertEquals("[error, finished]", recorder.calls.toString());
        assertNotNull(recorder.failure);
    }

    @Test
    public void httpUrlFollowsTheServerSetting() {
        // HttpUrl's fields are read after Server.use and must already carry the new base,
        // including paths under /dzgj/.
        Server.use("http://127.0.0.1:1234");
        assertEquals("http://127.0.0.1:1234/waitbus/public/line/near", HttpUrl.url_bus_line_near);
        assertEquals("http://127.0.0.1:1234/user/login", HttpUrl.url_login);
        assertTrue(HttpUrl.url_charge_shation_list_new.startsWith("http://127.0.0.1:1234/"));
        assertTrue(HttpUrl.url_get_dzgj_order_list.startsWith("http://127.0.0.1:1234/dzgj/"));
    }
}
