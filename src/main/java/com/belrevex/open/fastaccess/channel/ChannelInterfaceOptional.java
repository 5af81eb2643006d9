/*
 * Declares the optional features a channel SDK adapter may offer beyond the core set: server
 * selection and server lists, customer service, community and account pages, channel and SDK
 * details, a balance, integer-coded special functions, a string-named executeMethod hook, and BI
 * and push interfaces. Both selectServer and getServerList come in a deprecated form that returns
 * its result directly and a form that delivers the result through a callback.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.util.Map;

/**
 * 渠道SDK的可选功能接口
 */
interface ChannelInterfaceOptional {

	void setGLRunner(HandlerThreadRunner executor);
	
	
    /**
     * 设置充值回调接口
     */
	void setServerPayCallback(ServerPayCallback serverPayCallback);
	
	ServerPayCallback getServerPayCallback();

	Context getCurrentContext();
	
	 /**
     * 选择服务器
	 * @Deprecated 请通过回调获取返回值
     * @param forceSelect
     */
	@Deprecated
    boolean selectServer(Context context,String forceSelect);
    
    /**
     * Callback form of selectServer that the deprecation note points to; the result arrives
     * through SelectServerCallback instead of the boolean return.
     */
    void selectServer(Context context,String forceSelect,SelectServerCallback selectServerCallback);
    
    /**
     * 获取服务器列表
     * @param getAll 是否获取所有服务器（1:所有服务器 0：仅推荐服务器）
     */
    @Deprecated
    ServerInfos getServerList(Context context, String getAll);
    
    /**
     * Callback counterpart of the deprecated getServerList; getAll takes the same "1" or "0"
     * string values described above.
     */
    void getServerList(Context context, String getAll, GetServerListCallback getServerListCallback);
    
    /**
     * 客服
     */
    void customerService(Context context);

    /**
     * customParam is untyped and passed straight through, so each implementation decides what it
     * accepts, as with accountManage below.
     */
    void community(Context context, Object customParam);

    void accountManage(Context context, Object customParam);

    /**
     * 绑定手机号回调,用于某些渠道在成功绑定手机号之后需要上报服务器进行绑定,一些渠道不需要这个回调就设置回调为默认的空实现
     *
     * @param bindPhoneCallback
     */
    void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback);

    boolean hasAccountManage();

    boolean hasCustomerService();

    boolean hasCommunity();

    /**
     * 渠道信息
     */
    ChannelInfo getChannelInfo();

    /**
     * 获取sdk版本
     */
    String getSdkVersion();

    /**
     * 获取渠道配置的渠道信息
     * */
    String getMetaDataConfig(Context context,String key);

    /**
     * 获取余额
     */
    int getBalance();

    void applicationDestroy(Context context);

    /**
     * 返回渠道特殊处理功能名称
     */
    Map<Integer, String> getSpecialFunctionCodes();
    
    /**
     * 用于处理渠道特殊处理功能<br>
     */
    void invokeSpecialFunction(int functionCode, Object... params);

    /**
     * 用于处理是否存在特殊处理功能<br>
     */
    boolean hasFunctionCode( int functionCode);

    /**
     * 用于扩展功能代码处理接口<br>
     */
    Object executeMethod(String methodName, Object context1, Object context2, Object param, Object context4) ;

    /**
     * 调用bi接口
     */
    BiInterface getBiInterface(Context context);

    /**
     * 调用push接口
     */
    PushInterface getPushInterface(Context context);
}
