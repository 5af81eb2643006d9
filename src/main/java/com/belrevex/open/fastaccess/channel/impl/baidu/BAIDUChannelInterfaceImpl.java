/*
 * Adapts the Baidu game SDK to the fastaccess channel interface. applicationInit builds
 * per-activity analytics and ad-page helpers, then checks the channel config and initializes
 * BDGameSDK with listeners for float-window account switches and session expiry. login filters
 * rapid repeat calls, and a successful SDK login goes through onLoginSuccess into token validation
 * before the inherited login callback is told. pay turns PayParams into a Baidu PayOrderInfo and
 * maps the SDK result codes onto the pay callback. The lifecycle methods look up the stored
 * helpers by the context's toString key and forward each event to them and to the SDK.
 */
package com.belrevex.open.fastaccess.channel.impl.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.gamesdk.impl.SDKContext;
import com.baidu.platformsdk.PayOrderInfo;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BAIDUChannelInterfaceImpl extends AbstractChannelInterfaceImpl implements ChannelInterface {
    /**
     * Maps a context's toString value to a two-element array: index 0 holds the ActivityAnalytics
     * and index 1 the ActivityAdPage, both created in applicationInit. An entry lives until
     * onDestroy removes it.
     */
    private Map<String, Object[]> container = new HashMap<String, Object[]>();
    /**
     * Parsed from the channel's extend-info JSON in the constructor; dkInit treats a null value as
     * a config load failure and stops.
     */
    private BAIDUAppChannelInfo bdChannelInfo;

    //是否登录中
    private volatile boolean isLogging = false;
    private volatile boolean isSetSessionInvalidListener = false;
    
    /**
     * Time in milliseconds of the last login attempt that passed the repeat check; it starts at 0,
     * so the first call always proceeds.
     */
    private long lastTime = 0;
    
    public BAIDUChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        bdChannelInfo = JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo(), BAIDUAppChannelInfo.class);
    }

    @Override
    public void applicationInit(final Context context) {
        // The cast means applicationInit needs an Activity; dkInit, login, pay, exit, onResume and
        // onPause make the same cast.
        ActivityAnalytics mActivityAnalytics = new ActivityAnalytics((Activity) context);
        ActivityAdPage mActivityAdPage = new ActivityAdPage((Activity) context, new ActivityAdPage.Listener() {
            @Override
			public void onClose() {
            }
        });
        Log.i("fastaccess", "onCreate context_string:" + context.toString());
        // Only the first pair stored for a key is kept; a repeated init with an equal toString
        // leaves the stored pair in place and the new objects unused.
        if (container.get(context.toString()) == null)
            container.put(context.toString(),
                    new Object[]{mActivityAnalytics, mActivityAdPage});
        initSuccess();
        dkInit(context);
    }

    private void setSessionInvalidListener(Context context){
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // Only code 0 is handled: it shows a toast and calls switchAccount with
                // getCurrentContext rather than the context given at registration, so the activity
                // current at expiry time is used.
                switch (resultCode) {
                    case 0:
                        Log.i("fastaccess", "excuse Toast.makeText...befor in setSessionInvalidListener method");
                        Toast.makeText(getCurrentContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                        Log.i("fastaccess", "excuse Toast.makeText...after in setSessionInvalidListener method");
                        switchAccount(getCurrentContext());
                        break;
                }
            }
        });
    }

    private void dkInit(final Context context) {
        // Each failed check shows a toast and returns before any listener is set or BDGameSDK.init
        // runs, so this path reports neither init success nor init failure through initCallback.
        if(bdChannelInfo == null){
            Toast.makeText(context, "百度配置文件加载失败...", Toast.LENGTH_SHORT).show();
            return;
        }else if(bdChannelInfo.getAppId()==null || "".equals(bdChannelInfo.getAppId())){
            Toast.makeText(context, "百度init appId为空", Toast.LENGTH_SHORT).show();
            return;
        }else if(bdChannelInfo.getProductKey() == null ||"".equals(bdChannelInfo.getProductKey())){
            Toast.makeText(context, "百度init productKey为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //配置横竖屏,根据渠道列表里面配置决定
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // appId is stored as text; parseInt throws NumberFormatException if it is not a plain
        // integer, for example "12a".
        mBDGameSDKSetting.setAppID(Integer.parseInt(bdChannelInfo.getAppId()));
        //渠道使用这个字段
        mBDGameSDKSetting.setAppKey(bdChannelInfo.getProductKey());
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        if(bdChannelInfo.isLandscape()){
            mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        }else{
            mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        }

        //悬浮窗切换账号监听
        BDGameSDK.setSuspendWindowChangeAccountListener((Activity) context, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Code 0 from the float window's account switch is reported as a logout with a
                // null custom param; all other codes are ignored.
                switch (resultCode) {
                    case 0:
                        loginCallback2.onLogout(null);
                        break;
                    default:
                        break;
                }
            }
        });

        setSessionInvalidListener(context);

        // 初始化接口
        BDGameSDK.init((Activity) context, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // The init result is handled under this object's monitor, so it cannot interleave
                // with any other block synchronized on this instance.
                synchronized (BAIDUChannelInterfaceImpl.this){
                    Log.i("fastaccess",
                            "baidu applicationInit resultCode=" + resultCode + ",resultDesc=" + resultDesc);
                    switch (resultCode) {
                        case 0:
                            // On code 0 the announcement is requested before success is reported;
                            // every nonzero code becomes an init failure.
                            BDGameSDK.getAnnouncementInfo((Activity)context);
                            initCallback.onInitSuccess("成功");
                            break;
                        default:
                            initCallback.onInitFail("duoku sdk初始化失败");
                            break;
                    }
                }
            }
        });
    }


    private void onLoginSuccess(final Context context) {
        // The SDK's token and uid are copied into inherited fields before validateSid is called;
        // extendInfo is a query-style "&key=value" fragment.
        sessionId = BDGameSDK.getLoginAccessToken();
        channelUid = BDGameSDK.getLoginUid();
        extendInfo = "&sdkVersion=3.7.2";
        //校验token
        validateSid(context, new ILoginResponse() {
            @Override
            public void success(UserLoginResponse userLoginResponse) {
                // The float view is shown only after the token check succeeds; a failed check
                // forwards its message to onLoginFailed without showing it.
                BDGameSDK.showFloatView((Activity) context);
                loginCallback2.onLoginSuccess(userLoginResponse);
            }

            @Override
            public void fail(String message) {
                loginCallback2.onLoginFailed(message);
            }
        });
    }

    @Override
	public void login(final Context context, final Object customParam) {
        long currentTime = System.currentTimeMillis();
        // 2秒内重复调用且正在登录时忽略
        if(currentTime-lastTime<=2000){
        	if(isLogging){
        		return;
        	}
        }
        // isLogging is set before calling the SDK and cleared as soon as any SDK response arrives,
        // whatever its code.
        isLogging=true;
        lastTime = currentTime;
        BDGameSDK.login((Activity) context, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                isLogging = false;
                String hint = "";
                switch (resultCode) {
                    case 0:
                        hint = "登录成功";// 登录成功
                        onLoginSuccess(context);
                        break;

                    case -20:
                        hint = "取消登录";// 取消登录
                        loginCallback2.onLoginFailed(null);
                        break;

                    // Codes -20 and -21 both report failure with a null message; only -20 sets a
                    // hint for the log line.
                    case -21:
                        loginCallback2.onLoginFailed(null);
                        break;
                    
                    default:
                    	hint="登录失败";
                    	// Any other code relaunches the app's own launch activity with
                    	// FLAG_ACTIVITY_CLEAR_TOP instead of calling a login callback.
                    	Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		context.startActivity(i);
                        break;
                }
                Log.i("fastaccess","baidu sdk返回数据hint:"+hint);
            }
        });
    }

    @Override
    public void logout(Context context,Object customParam) {
        // The float view is closed and the SDK logged out before the inherited callback hears
        // about the logout.
        BDGameSDK.closeFloatView((Activity) context);
        BDGameSDK.logout();
        loginCallback2.onLogout(customParam);
    }
	
    @Override
    public void pay(Context context, PayParams payParams, PayCallback payCallback) {
    	// recharge's listener reads this inherited field when the response arrives, so a later pay
    	// call redirects any earlier pending result to the newer callback.
    	this.payCallback = payCallback;
    	LogUtil.i("baidu_Context"+SDKContext.getInstance().getAppContext().getClass().getName());
    	recharge(context, payParams.getAmount(), getCallBackInfo(payParams.getCallbackInfo()));
    	
    }
	
    /**
     * 支付
     *
     * @param amount       金额(单位分)
     * @param callBackInfo 自定义透传值，将回传给回调
     */
    private void recharge(final Context context, Integer amount, String callBackInfo) {
        // A fresh random UUID is the cooperator order serial for each request, so no two pay calls
        // share one.
        String cpOrderId = UUID.randomUUID().toString();
        // The ratio is configured as text; Integer.valueOf turns "10" into 10 and throws
        // NumberFormatException for null or non-numeric text.
        int exchangeRatio = Integer.valueOf(bdChannelInfo.getExchangeRatio());
        String coinName = bdChannelInfo.getCoinName();
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(cpOrderId);
        payOrderInfo.setProductName(coinName);
        payOrderInfo.setTotalPriceCent(amount);
        payOrderInfo.setRatio(exchangeRatio);
        payOrderInfo.setExtInfo(callBackInfo);
        // The CP user id is the channel uid read from the inherited userLoginResponse.
        payOrderInfo.setCpUid(userLoginResponse.getChannelUid());
        BDGameSDK.pay((Activity) context, payOrderInfo, null, new IResponse<PayOrderInfo>() {
            // resultStr is a field of the listener object and is overwritten on each response.
            String resultStr = "";
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                // Only code 0 reaches onSuccess; -31, -30 and every other code go to onFail, each
                // with its own message prefix.
                switch (resultCode) {
                    case 0:
                        // 支付成功
                        resultStr = "支付成功:"+resultDesc;
                        payCallback.onSuccess(resultStr);
                        break;
                    case -31:
                        // 支付失败
                        resultStr = "支付失败："
                                + resultDesc;
                        payCallback.onFail(resultStr);
                        break;
                    case -30:
                        // 取消支付
                        resultStr = "取消支付";
                        payCallback.onFail(resultStr);
                        break;
                    default:
                        // 支付未完成（如订单处理中）
                        resultStr = "支付未完成：" + resultDesc;
                        payCallback.onFail(resultStr);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isNumeric(String str) {
        // Example: "123" returns true and "12.5" returns false at '.'. An empty string returns
        // true because the loop never runs, Character.isDigit also accepts non-ASCII Unicode
        // digits, and a null str throws NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void onResume(Context context) {
    	super.onResume(context);
    	Log.i("fastaccess", "onResume context_string:" + context.toString());
        Object mActivityAnalyticsAndActivityAdPage[];
        // Helpers exist only for contexts that went through applicationInit; for any other context
        // only the superclass and BDGameSDK are notified.
        if ((mActivityAnalyticsAndActivityAdPage = container.get(context.toString())) != null) {
            Log.i("fastaccess", "onResume ActivityAdPage");
            ((ActivityAnalytics) mActivityAnalyticsAndActivityAdPage[0]).onResume();
            ((ActivityAdPage) mActivityAnalyticsAndActivityAdPage[1]).onResume();
        }
        BDGameSDK.onResume((Activity) context);
    }
    
    @Override
    public void onPause(Context context) {
    	super.onPause(context);
    	Log.i("fastaccess", "onPause context_string:" + context.toString());
        Object mActivityAnalyticsAndActivityAdPage[];
        if ((mActivityAnalyticsAndActivityAdPage = container.get(context.toString())) != null) {
            Log.i("fastaccess", "onResume ActivityAdPage");
            ((ActivityAnalytics) mActivityAnalyticsAndActivityAdPage[0]).onPause();
            ((ActivityAdPage) mActivityAnalyticsAndActivityAdPage[1]).onPause();
        }
    	BDGameSDK.onPause((Activity) context);
    }
    
    @Override
    public void onStop(Context context) {
    	super.onStop(context);
    	Log.i("fastaccess", "onStop context_string:" + context.toString());
        Object mActivityAnalyticsAndActivityAdPage[];
        // Only the ad page is stopped here; the analytics helper has no onStop call and BDGameSDK
        // gets no stop notification.
        if ((mActivityAnalyticsAndActivityAdPage = container.get(context.toString())) != null) {
            Log.i("fastaccess", "onStop ActivityAdPage");
            ((ActivityAdPage) mActivityAnalyticsAndActivityAdPage[1]).onStop();
        }
    }

    @Override
	public void exit(Context context, Object customParam, final ExitCallback exitCallback) {
    	// exitCallback is called only from the SDK's exit listener, always with an empty message.
    	BDGameSDK.gameExit((Activity)context, new OnGameExitListener() {
			@Override
			public void onGameExit() {
				exitCallback.onExitSuccess("");
			}
		});
	}
    
    @Override
    public void onDestroy(Context context) {
    	super.onDestroy(context);
    	Log.i("fastaccess", "onDestroy context_string:" + context.toString());
    	Object mActivityAnalyticsAndActivityAdPage[] = container.get(context.toString());
        if (mActivityAnalyticsAndActivityAdPage != null) {
            ((ActivityAdPage) mActivityAnalyticsAndActivityAdPage[1]).onDestroy();
        }
        // The entry is removed even if it was absent, so a later applicationInit with an equal
        // toString key stores fresh helpers.
        container.remove(context.toString());
    }
}
