/*
 * Tests of how ErrorHandler turns failures into an ErrorBody or a message. The first test makes a
 * real failing login call and hands its error event to handle(). The other test feeds exceptions
 * straight to handleMessage() and handle().
 */
package com.ju12.app.exception;

import com.google.gson.JsonSyntaxException;
import com.ju12.app.AppTestSupport;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.utils.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** ErrorHandler as its callers use it on what the API client reports. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void httpErrorBodyIsParsed() {
        TestSubscriber<Object> login = new TestSubscriber<>();
        // A wrong password makes the server answer with an error status, which reaches the
        // subscriber as an error event rather than data.
        NetworkManager.getApiServer().userLogin(new UserModel("13800000000", "wrong-password")).subscribe(login);
        login.awaitTerminalEvent();
        // Only the first error event is used; an Rx stream ends after one error.
        ErrorBody body = ErrorHandler.handle(login.getOnErrorEvents().get(0));
        assertEquals(401, body.getCode());
        assertEquals("用户名或密码错误", body.getMsg());
    }

    @Test
    public void messagesForNetworkFailures() {
        assertEquals("请求超时，请检查网络", ErrorHandler.handleMessage(new SocketTimeoutException()));
        assertEquals("无法连接到服务器，请稍后再试", ErrorHandler.handleMessage(new UnknownHostException()));
        assertEquals("数据解析出错", ErrorHandler.handleMessage(new JsonSyntaxException("")));
        // Anything else gives no message: SellerPresenter then shows nothing.
        assertNull(ErrorHandler.handleMessage(new IOException()));
        // handle() parses only HTTP error bodies, so a plain timeout gives null.
        assertNull(ErrorHandler.handle(new SocketTimeoutException()));
    }
}
