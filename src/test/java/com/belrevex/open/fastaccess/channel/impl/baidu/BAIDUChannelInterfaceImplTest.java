/*
 * Drives BAIDUChannelInterfaceImpl through init, login, logout, pay, exit and the optional
 * defaults under Robolectric. The Baidu SDK from stubs answers at once, and LoginCheckServer
 * checks sessions on a local port. BaiduChannelExample plays the game: every callback appends to
 * its events list, and the assertions read that list by position. setUp resets the SDK's static
 * switches and starts a fresh server and Activity for each test, and tearDown stops the server.
 * Login results arrive through the main looper, so tests that need them call await, which idles
 * the looper until a matching event shows up.
 */
package com.belrevex.open.fastaccess.channel.impl.baidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.logincheck.LoginCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BAIDUChannelInterfaceImplTest {
    /**
     * Complete settings that the channel accepts; appId 12345 passes the SDK init check, which
     * wants an appID above zero.
     */
    private static final String SETTINGS = "{\"appId\":\"12345\",\"productKey\":\"key\",\"exchangeRatio\":\"10\",\"coinName\":\"gold\"}";

    private final BaiduChannelExample game = new BaiduChannelExample();
    private LoginCheckServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // These switches are static and outlive a test, so each test starts from login success (0)
        // and pay not paid (-31).
        BDGameSDK.loginResultCode = 0;
        BDGameSDK.payResultCode = -31;
        // Binds to a free port, so tests never clash on a fixed one.
        server = new LoginCheckServer();
        // setup() runs the Activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call makes a new channel, sets the callbacks, and runs applicationInit and onResume, so
     * with good settings one initSuccess event lands in events per call.
     */
    private BAIDUChannelInterfaceImpl channel(String settings) {
        return game.channel(server.getUrl(), settings, activity);
    }

    private BAIDUChannelInterfaceImpl loggedIn() throws InterruptedException {
        BAIDUChannelInterfaceImpl channel = channel(SETTINGS);
        channel.login(activity, null);
        // The session check runs on a worker thread and posts back to the main looper, so the
        // result appears only after await idles it; the uid must match the one the SDK issued.
        assertEquals("loginSuccess:" + BDGameSDK.getLoginUid(), game.await("loginSuccess:"));
        assertTrue(BDGameSDK.floatViewShown);
        return channel;
    }

    @Test
    public void initAnswersFromTheSdkOnlyWithCompleteSettings() {
        channel(SETTINGS);
        // There is no login yet, so the init event is the only one.
        assertEquals(Arrays.asList("initSuccess:成功"), game.events);

        game.events.clear();
        channel("{\"appId\":\"12345\"}");
        // A missing productKey shows a toast and adds no event, which the exact list in the next
        // assert also proves.
        assertEquals("百度init productKey为空", ShadowToast.getTextOfLatestToast());

        // appId "0" fails the SDK's appID > 0 check, so init fails with the channel's message.
        channel("{\"appId\":\"0\",\"productKey\":\"key\"}");
        assertEquals(Arrays.asList("initFail:duoku sdk初始化失败"), game.events);
    }

    @Test
    public void loginChecksTheSessionAndShowsTheFloatView() throws Exception {
        loggedIn();
    }

    @Test
    public void loginFailsWhenTheCheckIsRefusedOrTheSdkCancels() throws Exception {
        BAIDUChannelInterfaceImpl channel = channel(SETTINGS);
        // With the server stopped, the connection is refused, the request throws, and validateSid
        // reports "login check failed: ...".
        server.stop();
        channel.login(activity, null);
        assertTrue(game.await("loginFailed:").startsWith("loginFailed:login check failed"));

        game.events.clear();
        // -20 fails inside the SDK, so no check runs and loginFailed arrives at once with a null
        // message, without await.
        BDGameSDK.loginResultCode = -20;
        channel.login(activity, null);
        assertEquals(Arrays.asList("loginFailed:null"), game.events);
    }

    @Test
    public void logoutAccountChangeAndInvalidSession() throws Exception {
        BAIDUChannelInterfaceImpl channel = loggedIn();
        channel.logout(activity, "param");
        assertFalse(BDGameSDK.floatViewShown);
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        // Events 0 and 1 are initSuccess and loginSuccess; the logout param comes back as given,
        // and the float-window account change reports a logout with null.
        assertEquals(Arrays.asList("logout:param", "logout:null"), game.events.subList(2, 4));

        game.events.clear();
        // An expired session shows a toast, logs out with null, and then logs in again by itself,
        // which ends in a new loginSuccess.
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("logout:null", game.events.get(0));
        assertEquals("loginSuccess:" + BDGameSDK.getLoginUid(), game.await("loginSuccess:"));
    }

    @Test
    public void payCarriesTheCheckedUidAndReportsTheSdkResult() throws Exception {
        BAIDUChannelInterfaceImpl channel = loggedIn();
        PayParams payParams = new PayParams();
        payParams.setAmount(600);
        payParams.setCallbackInfo("order");
        channel.pay(activity, payParams, game);
        // Index 2 follows initSuccess and loginSuccess; with -31 the SDK reports unpaid.
        String unpaid = game.events.get(2);
        assertTrue(unpaid, unpaid.startsWith("payFail:支付失败：unpaid"));
        // The cp uid in the order must be the uid that the login check confirmed.
        assertTrue(unpaid, unpaid.endsWith("cp uid " + BDGameSDK.getLoginUid()));

        // Code 0 reports success, and -32 reports an unfinished payment with its own text.
        BDGameSDK.payResultCode = 0;
        channel.pay(activity, payParams, game);
        assertTrue(game.events.get(3).startsWith("paySuccess:支付成功:paid"));
        BDGameSDK.payResultCode = -32;
        channel.pay(activity, payParams, game);
        assertTrue(game.events.get(4).startsWith("payFail:支付未完成"));
    }

    @Test
    public void exitLifecycleAndIsNumeric() {
        BAIDUChannelInterfaceImpl channel = channel(SETTINGS);
        channel.exit(activity, null, game);
        // Index 0 is initSuccess; exit reports an empty message.
        assertEquals("exit:", game.events.get(1));
        channel.onPause(activity);
        channel.onStop(activity);
        // onPause and onStop keep the context; only onDestroy of the same Activity clears it.
        assertSame(activity, channel.getCurrentContext());
        channel.onDestroy(activity);
        assertNull(channel.getCurrentContext());
        assertTrue(channel.isNumeric("2048"));
        assertFalse(channel.isNumeric("20a8"));
    }

    @Test
    public void optionalFeaturesAnswerAsAChannelWithoutThem() throws Exception {
        BAIDUChannelInterfaceImpl channel = channel(SETTINGS);
        channel.selectServer(activity, "1", game);
        channel.getServerList(activity, "1", game);
        // The base defaults answer at once: false for selectServer and null for the server list.
        assertEquals(Arrays.asList("selectServer:false", "serverList:null"), game.events.subList(1, 3));

        Bundle metaData = new Bundle();
        metaData.putString("BAIDU_KEY", "value");
        // Puts meta-data into the package info that Robolectric reports, as a manifest entry
        // would.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("value", channel.getMetaDataConfig(activity, "BAIDU_KEY"));
        assertNull(channel.getMetaDataConfig(activity, "MISSING"));

        // With the example as GL runner, the result is delivered through execute, which records
        // "gl" before running it, so events read initSuccess, selectServer, serverList, gl,
        // loginSuccess.
        channel.setGLRunner(game);
        channel.login(activity, null);
        game.await("loginSuccess:");
        assertEquals("gl", game.events.get(3));
        channel.applicationDestroy(activity);
        assertNull(channel.getCurrentContext());
    }
}
