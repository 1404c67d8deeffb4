package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * 获取所有VCardConfig
 */
public class TNPGetListVCardConfigInput extends TNPVersion {
}
