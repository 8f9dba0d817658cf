/*
 * Checks the Authorization header the Retrofit client adds, against a local JDK HttpServer that
 * records the header of each /api/course-types request in arrival order. Before each test the
 * server's URL goes into the system property ServerSetting.KEY_SERVER, which is cleared
 * afterwards. Both stored tokens are also reset, so the first request goes out with no token.
 */
package cn.edu.pellazo.gx.chineseculture.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.edu.pellazo.gx.chineseculture.account.AccessTokenEntity;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;
import cn.edu.pellazo.gx.chineseculture.network.api.CourseService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer sends the stored token, and nothing when there is none. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private final List<String> authorizations = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back for the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/course-types", exchange -> {
            // getFirst gives null when the header is absent, which is what the first assertion
            // expects.
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // A small JSON body with an empty children list, so the call completes with a body to
            // decode.
            byte[] body = "{\"children\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Retrofit requires its base URL to end in "/", hence the trailing slash.
        System.setProperty(ServerSetting.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        UserPrefs.getInstance().setAccessToken(null);
        UserPrefs.getInstance().setClientToken(null);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(ServerSetting.KEY_SERVER);
    }

    @Test
    public void sendsTheStoredTokenOnlyWhenThereIsOne() throws Exception {
        RetrofitClient.createApi(CourseService.class).getCourseTypes().execute();
        AccessTokenEntity token = new AccessTokenEntity();
        token.setAccessToken("abc");
        UserPrefs.getInstance().saveAccessToken(token);
        RetrofitClient.createApi(CourseService.class).getCourseTypes().execute();

        // Index 0 is the call made before any token was saved; index 1 follows saveAccessToken and
        // must carry "Bearer " plus the token "abc".
        assertNull(authorizations.get(0));
        assertEquals("Bearer abc", authorizations.get(1));
    }
}
