package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * Implemented by the route tables that map router paths to methods of a provider.
 */
public interface IMirror {

    void invoke(String path, ParamsWrapper params) throws Exception;
}
