package com.syvero.content.util.sycloud.bean;

import java.io.Serializable;

/**
 * A thumbnail the cloud store is asked to make of an uploaded picture; the upload sends the list
 * as JSON (the app asks for none so far).
 */
public class Thumbnail implements Serializable {
}
