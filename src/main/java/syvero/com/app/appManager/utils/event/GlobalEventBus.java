/*
 * Synchronous in-process events: owners register one callback per int event key, and post hands a
 * GlobalBean to every owner holding a callback for that bean's key. One shared instance, reached
 * only through the static methods, keeps a HashMap from owner object to a SparseArray of
 * callbacks. unRegister drops all of an owner's callbacks at once.
 */
package syvero.com.app.appManager.utils.event;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import syvero.com.app.appManager.utils.event.bean.GlobalBean;

public class GlobalEventBus {
    private Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap;

    private GlobalEventBus() {
        listenerMap = new HashMap<>();
    }


    public static void register(Object key, int dataKey,
                                ICallback<GlobalBean> call) {
        SparseArray<ICallback<GlobalBean>> sparseArray;
        Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = SingletonHolder.instance.listenerMap;
        if (listenerMap.get(key) != null) {
            sparseArray = listenerMap.get(key);
        } else {
            sparseArray = new SparseArray<>();
        }
        // Registering the same owner and key again replaces the earlier callback.
        sparseArray.put(dataKey, call);
        // Needed for a new owner; for an existing one it stores the same array again.
        listenerMap.put(key, sparseArray);
    }

    public static void unRegister(Object key) {
        SingletonHolder.instance.listenerMap.remove(key);
    }


    /**
     * Delivers synchronously on the calling thread to each owner that registered data.getKey().
     * A snapshot of the map's entries is iterated, so callbacks may register or unregister owners
     * during the loop.
     */
    public static void post(GlobalBean data) {
        GlobalEventBus globalEvent = SingletonHolder.instance;
        Set<Map.Entry<Object, SparseArray<ICallback<GlobalBean>>>> entrySet = new HashSet<>(globalEvent.listenerMap.entrySet());
        for (Map.Entry<Object, SparseArray<ICallback<GlobalBean>>> entry : entrySet) {
            // Owners without a callback for this key get null here and are skipped.
            ICallback<GlobalBean> callback = entry.getValue().get(data.getKey());
            if (callback != null) {
                callback.call(data);
            }
        }
    }


    //静态内部类实现单例模式
    private static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first static call.
         */
        static GlobalEventBus instance = new GlobalEventBus();
    }
}
