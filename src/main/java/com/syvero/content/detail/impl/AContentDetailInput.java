/*
 * Abstract base for detail inputs that adds nothing to IContentDetailInput. Subclasses supply its
 * methods, such as getFeedId and getRssId.
 */
package com.syvero.content.detail.impl;

import com.syvero.content.detail.IContentDetailInput;

public abstract class AContentDetailInput implements IContentDetailInput {
}
