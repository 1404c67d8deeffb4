/*
 * Contract each share channel implements to supply its panel config map.
 */
package com.syvero.toongine.nativeapi.share;

import java.util.Map;

public interface IShareSuper {
    Map<String,Object> dealMap();
}
