package com.syvero.forum.content.router;

/**
 * new中转
 *
 * @deprecated {@link com.syvero.content.router.AppModuleRouter}
 * @see com.syvero.content.router.AppModuleRouter
 */
@Deprecated
public final class AppModuleRouter extends com.syvero.content.router.AppModuleRouter {
}
