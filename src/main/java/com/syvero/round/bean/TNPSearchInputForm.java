package com.syvero.round.bean;

import java.io.Serializable;

/**
 * 发现周边的查询条件, posted as JSON to /findSurround; it is read from the caller's condition
 * JSON.
 */
public class TNPSearchInputForm implements Serializable {
}
