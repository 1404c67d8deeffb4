/*
 * Creates a child binder per bean; ContainerBinder skips null results.
 */
package com.syvero.content.interfaces;

public interface BinderFactory<T> {
    ContentBinder<T> createBinder(T bean);
}
