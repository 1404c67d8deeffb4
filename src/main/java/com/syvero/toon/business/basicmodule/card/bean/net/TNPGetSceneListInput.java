package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * 获取所有SceneInfo
 */
public class TNPGetSceneListInput extends TNPVersion {
}
