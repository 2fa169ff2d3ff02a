package cn.evmerix.shengritong.util;

import android.util.Log;

/**
 * 日志工具类
 * 
 */
public class LogUtil {

  /** Tag 标签 */
  static String tag;

  /** 调用方法的签名 */
  static String callerMethod;

  /**
   * 记录信息日志
   * 
   * @param msg 日志消息
   */
  public static void debug(String msg) {
    if (isDebugEnabled()) {
      // Tag and method name live in shared static fields, so they must be set right before the Log
      // call that reads them.
      recordCaller(new Throwable().getStackTrace());
      Log.i(tag, buildMessage(msg));
    }
  }

  /**
   * 记录错误日志
   * 
   * @param msg 日志消息
   */
  public static void log(String msg) {
    if (isDebugEnabled()) {
      recordCaller(new Throwable().getStackTrace());
      Log.e(tag, buildMessage(msg));
    }
  }

  /**
   * 是否启用调试模式
   * 
   * @return 是/否启用
   */
  public static boolean isDebugEnabled() {
    // Always false, so debug and log never write anything.
    return false;
  }

  /**
   * 构造日志Msg
   * 
   * @param msg 日志消息
   * @return {@link String}
   */
  private static String buildMessage(String msg) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[" + callerMethod + "]").append(msg);
    return buffer.toString();
  }

  /**
   * 记录调用方法
   * 
   * @param callStack
   */
  private static void recordCaller(StackTraceElement[] callStack) {
    // Index 0 is debug or log itself, because the Throwable is created there. Index 1 is
    // the method that called it.
    tag = callStack[1].getFileName();
    callerMethod = callStack[1].getMethodName();
  }

}
