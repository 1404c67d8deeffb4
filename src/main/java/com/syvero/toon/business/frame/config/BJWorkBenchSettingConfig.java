/*
 * Adds nothing of its own; WorkBenchSettingConfig's static constants are also reachable through
 * this subclass name.
 */
package com.syvero.toon.business.frame.config;

public class BJWorkBenchSettingConfig extends WorkBenchSettingConfig{

}
