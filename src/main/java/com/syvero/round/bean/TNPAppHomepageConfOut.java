package com.syvero.round.bean;

import java.io.Serializable;

/**
 * 发现页首页配置（点击列表项时随监听器传入）
 */
public class TNPAppHomepageConfOut implements Serializable {
}
