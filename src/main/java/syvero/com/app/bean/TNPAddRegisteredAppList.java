/*
 * Wraps the list of already registered apps so it can travel as one Serializable object and be
 * used where the router's IRouter type is expected. The list is stored by reference and is null
 * until set.
 */
package syvero.com.app.bean;

import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPAddRegisteredAppList implements Serializable,IRouter {

    List<TNPRegisterAppInput> registeredAppList;//已经注册了的APP

    public List<TNPRegisterAppInput> getRegisteredAppList() {
        return registeredAppList;
    }

    public void setRegisteredAppList(List<TNPRegisterAppInput> registeredAppList) {
        this.registeredAppList = registeredAppList;
    }
}
