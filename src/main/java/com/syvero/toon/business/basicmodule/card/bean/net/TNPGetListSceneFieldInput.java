/*
 * Adds nothing to TNPVersion and carries just the inherited version string.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetListSceneFieldInput extends TNPVersion {
}
