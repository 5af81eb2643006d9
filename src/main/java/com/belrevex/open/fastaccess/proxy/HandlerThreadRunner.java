package com.belrevex.open.fastaccess.proxy;

import java.util.concurrent.Executor;

/** 游戏GL线程的执行器，由游戏传入 */
public interface HandlerThreadRunner extends Executor {
}
