package com.syvero.trends.router;

/**
 * Toon-module_App
 *
 */
public class AppModuleRouter extends com.syvero.content.router.AppModuleRouter {
}
