package com.syvero.round.bean;

import java.io.Serializable;

/**
 * 搜索结果里的一条快照
 */
public class TNPSearchSnapshot implements Serializable {
}
