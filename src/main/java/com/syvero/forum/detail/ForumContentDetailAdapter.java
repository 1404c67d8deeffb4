/*
 * Forum adapter that inherits all its behaviour from AContentDetailAdapter.
 */
package com.syvero.forum.detail;

import com.syvero.content.detail.impl.AContentDetailAdapter;

public class ForumContentDetailAdapter extends AContentDetailAdapter {

}
