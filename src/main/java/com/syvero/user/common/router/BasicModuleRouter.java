package com.syvero.user.common.router;

/**
 * Base of the user module's routers to other modules.
 */
public class BasicModuleRouter {
}
