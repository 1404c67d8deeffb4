package com.syvero.trends.module;

import com.syvero.content.interfaces.ContainerBinder;

/**
 * Supplies ContainerBinder instances for content of type T, one per createBinder call.
 */
public interface ContainerBinderFactory<T> {
    /**
     * Create a binder that can be used to bind the attachment on this content controller
     *
     * @return A {@link ContainerBinder} instance.
     */
    ContainerBinder<T> createBinder();
}
