/*
 * Acts as the game side for the Baidu channel. It implements every callback the channel calls and
 * also serves as GL runner, and each callback appends a tagged string such as "loginSuccess:<uid>"
 * to events. channel() wires a BuildPackageInfo and ChannelInfo into a new
 * BAIDUChannelInterfaceImpl, then sets the callbacks and runs applicationInit and onResume, in
 * that order. await() waits for asynchronous login results by idling Robolectric's main looper and
 * polling events. run() walks through login, pay, logout, exit and the lifecycle against a local
 * LoginCheckServer.
 */
package com.belrevex.open.fastaccess.channel.impl.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.GetServerListCallback;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.LoginCallback2;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.SelectServerCallback;
import com.belrevex.open.fastaccess.channel.ServerInfos;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.logincheck.LoginCheckServer;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 示例：游戏一侧，打印每个回调；Robolectric作为Android宿主，金额取自 -Damount (分) */
@RunWith(RobolectricTestRunner.class)
public class BaiduChannelExample implements InitCallback, LoginCallback2, PayCallback, ExitCallback,
        SelectServerCallback, GetServerListCallback, HandlerThreadRunner {
    /**
     * Login results can be added from the check's worker thread while the test thread reads, and a
     * copy-on-write list lets await iterate without a ConcurrentModificationException.
     */
    final List<String> events = new CopyOnWriteArrayList<String>();

    @Test
    public void run() throws Exception {
        LoginCheckServer server = new LoginCheckServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BAIDUChannelInterfaceImpl channel = channel(server.getUrl(),
                "{\"appId\":\"12345\",\"productKey\":\"demo-key\",\"exchangeRatio\":\"10\",\"coinName\":\"元宝\"}", activity);
        channel.login(activity, null);
        // "login" matches both loginSuccess and loginFailed, so run() goes on after either
        // outcome.
        await("login");
        PayParams payParams = new PayParams();
        // Integer.getInteger reads the system property amount, e.g. -Damount=1200 gives 1200
        // cents; when it is absent or not a number, 600 is used.
        payParams.setAmount(Integer.getInteger("amount", 600));
        payParams.setCallbackInfo("order-1");
        System.out.println("pay " + payParams.getAmount() + " cents");
        channel.pay(activity, payParams, this);
        channel.logout(activity, "example");
        channel.exit(activity, null, this);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        // Stops the local server, which otherwise keeps holding its port.
        server.stop();
    }

    BAIDUChannelInterfaceImpl channel(String loginCheckUrl, String settings, Activity activity) {
        ChannelInfo channelInfo = new ChannelInfo();
        // The channelId and productId go into the check query and the pay passthrough.
        channelInfo.setChannelId("baidu");
        channelInfo.setExtendInfo(settings);
        BuildPackageInfo packageInfo = new BuildPackageInfo();
        packageInfo.setProductId("game");
        packageInfo.setLoginCheckUrl(loginCheckUrl);
        packageInfo.setChannelInfo(channelInfo);
        BAIDUChannelInterfaceImpl channel = new BAIDUChannelInterfaceImpl(packageInfo);
        // Callbacks are set before applicationInit so the init result has somewhere to go, and
        // onResume comes after so getCurrentContext returns the Activity.
        channel.setInitCallback(this);
        channel.setLoginCallback(this);
        channel.applicationInit(activity);
        channel.onResume(activity);
        return channel;
    }

    /** 等待登录校验的结果经主线程返回 */
    String await(String prefix) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 s plus idling, before giving up with an
        // AssertionError that lists all events.
        for (int i = 0; i < 500; i++) {
            // Under Robolectric the main looper runs posted tasks only when idled, and that is
            // where validateSid delivers results when no GL runner is set.
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            // Gives the worker thread time to finish the HTTP round trip.
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    void add(String event) {
        System.out.println("game got " + event);
        events.add(event);
    }

    @Override
    public void onInitSuccess(String message) {
        add("initSuccess:" + message);
    }

    @Override
    public void onInitFail(String message) {
        add("initFail:" + message);
    }

    @Override
    public void onLoginSuccess(UserLoginResponse userLoginResponse) {
        add("loginSuccess:" + userLoginResponse.getChannelUid());
    }

    @Override
    public void onLoginFailed(String message) {
        add("loginFailed:" + message);
    }

    @Override
    public void onLogout(Object customParam) {
        // A null customParam prints as "logout:null".
        add("logout:" + customParam);
    }

    @Override
    public void onSuccess(String message) {
        add("paySuccess:" + message);
    }

    @Override
    public void onFail(String message) {
        add("payFail:" + message);
    }

    @Override
    public void onExitSuccess(String message) {
        add("exit:" + message);
    }

    @Override
    public void onResult(boolean result) {
        add("selectServer:" + result);
    }

    @Override
    public void onResult(ServerInfos serverInfos) {
        add("serverList:" + serverInfos);
    }

    @Override
    public void execute(Runnable command) {
        // Records "gl" first, then runs the command on the calling thread, which is the check's
        // worker thread, so its event lands right after "gl".
        add("gl");
        command.run();
    }
}
