package com.ju12.app;

/*
 * - 类描述：Fragment 返回键监听，由 BackHandlerHelper 在 Activity 的 onBackPressed 中分发
 */
public interface FragmentBackHandler {

    /**
     * @return true 表示 Fragment 已处理返回键，Activity 不再处理
     */
    boolean onBackPressed();
}
