/*
 * A serializable bean with no fields or methods.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPRecommendationListBean implements Serializable {
}
