package com.syvero.toon.configs;

/**
 * 路由开放协议的path
 */

public class CommonRouterPathConfig {
}
