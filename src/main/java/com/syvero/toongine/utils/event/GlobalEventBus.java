package com.syvero.toongine.utils.event;

import android.util.SparseArray;

import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 采用观察者订阅模式
 * eventBus事件总线
 * GlobalEvent.register(Object target, int key, ICallback iCallback)订阅该事件
 * GlobalEvent.post(GlobalEventBean bean)发送事件
 * GlobalEvent.unRegister(Object target)取消订阅事件
 */

public class GlobalEventBus {

    private static class SingletonHolder {
        static GlobalEventBus instance = new GlobalEventBus();
    }

    private Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = new HashMap<>();

    private GlobalEventBus() {

    }

    public static void register(Object o, int key, ICallback<GlobalBean> iCallback) {
        GlobalEventBus globalEvent = SingletonHolder.instance;
        Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = globalEvent.listenerMap;
        // A target's existing array is reused, so registering the same key again replaces its
        // earlier callback.
        SparseArray<ICallback<GlobalBean>> array = listenerMap.get(o) != null ? listenerMap.get(o) : new SparseArray<>();
        array.put(key, iCallback);
        listenerMap.put(o, array);
    }

    /**
     * Removes every key registered by this target at once, and does nothing if the target was
     * never registered.
     */
    public static void unRegister(Object o) {
        GlobalEventBus globalEvent = SingletonHolder.instance;
        globalEvent.listenerMap.remove(o);
    }

    /**
     * Each target gets at most one callback per key. A snapshot of the map's entries is iterated,
     * so callbacks may register or unregister targets while an event is being dispatched.
     */
    public static void post(GlobalBean globalBean) {
        GlobalEventBus globalEvent = SingletonHolder.instance;
        Set<Map.Entry<Object, SparseArray<ICallback<GlobalBean>>>> entrySet = new HashSet<>(globalEvent.listenerMap.entrySet());
        for (Map.Entry<Object, SparseArray<ICallback<GlobalBean>>> entry : entrySet) {
            ICallback<GlobalBean> iCallback = entry.getValue().get(globalBean.getKey());
            if (iCallback != null) {
                iCallback.call(globalBean);
            }
        }
    }

}
