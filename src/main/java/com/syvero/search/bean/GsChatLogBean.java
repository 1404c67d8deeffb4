/*
 * Empty subclass of GsResultCommonBeanImpl that declares the IRouter and Serializable interfaces.
 */
package com.syvero.search.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class GsChatLogBean extends GsResultCommonBeanImpl implements IRouter, Serializable {
}
