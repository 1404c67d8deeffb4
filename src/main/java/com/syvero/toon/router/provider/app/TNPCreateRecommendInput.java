/*
 * A serializable request type with no fields, carrying no data.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPCreateRecommendInput implements Serializable {
}
