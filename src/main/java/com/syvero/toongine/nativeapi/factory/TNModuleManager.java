/*
 * Exposes a module class's methods as bridge handlers. registerModule takes method names from a
 * TypeModuleFactory and registers one handler per name on the activity's ManageMessage.
 */
package com.syvero.toongine.nativeapi.factory;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

public class TNModuleManager {

    private static final String TAG = TNModuleManager.class.getSimpleName();


    public static <T extends TNModule> void registerModule(final ToongineActivity activity, final Class<T> wxModuleClass) {

        final TypeModuleFactory typeModuleFactory = new TypeModuleFactory<>(wxModuleClass);
        final ManageMessage manageMessage = activity.getToongineView().getAeWebView().getManageMessage();

        String[] methods = typeModuleFactory.getMethods();

        for (final String method : methods) {
            //注册JS对外提供的的方法
            manageMessage.register(method, (String data, ICallBackFunction function) -> {
                try {
                    //反射每个方法，并且调用
                    typeModuleFactory.getMethodInvoker(method).invoke(wxModuleClass.newInstance(), activity, data, function);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }
}
