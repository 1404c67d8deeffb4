// Stand-in for the youth Banner widget library (com.youth.banner), which no registry serves:
// makes the view of one banner page and draws one item into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
