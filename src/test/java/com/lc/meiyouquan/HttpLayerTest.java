/*
 * Points the app's server property at a local port where nothing listens, sends a code request and
 * records each callback in order. It checks that the request fails with the network message, ends,
 * and never succeeds, and puts the server property back afterwards.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.GetCodeAsyPost;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The error path that every screen's onFail rests on and no other test reaches: a server that can't be reached. */
public class HttpLayerTest extends AppTestBase {

    @Test
    public void anUnreachableServerEndsInOnFailWithTheNetworkMessage() throws Exception {
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves that
        // port with no listener, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Kept so the finally block can restore the server for later tests.
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:" + closedPort);
        final List<String> calls = new ArrayList<>();
        try {
            GetCodeAsyPost request = new GetCodeAsyPost(new AsyCallBack<BaseModle>() {
                @Override
                public void onSuccess(String toast, int type, BaseModle model) {
                    calls.add("success");
                }

                @Override
                public void onFail(String toast, int type) {
                    calls.add("fail " + toast);
                }

                @Override
                public void onEnd(String toast, int type) {
                    calls.add("end");
                }
            });
            request.mobile = "13900000000";
            request.execute(false);
            // onEnd comes last, so its entry marks the point where every callback has run.
            waitFor("the request's end", () -> calls.contains("end"));
        } finally {
            System.setProperty("app.server", server);
        }
        // The list's toString joins entries as "[a, b]", so this checks both which callbacks ran
        // and their order.
        assertEquals("[fail 网络请求失败, end]", calls.toString());
    }
}
