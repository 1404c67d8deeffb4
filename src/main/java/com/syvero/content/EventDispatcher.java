package com.syvero.content;

/**
 * Re-exposes the event package dispatcher under the com.syvero.content package.
 */
public class EventDispatcher extends com.syvero.content.event.EventDispatcher {
    /**
     * 事件处理器
     *
     * @param <T> 传递的内容类型
     */
    public interface EventHandler<T> extends com.syvero.content.event.EventDispatcher.EventHandler<T> {
    }


}
