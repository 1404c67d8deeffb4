/*
 * Data-binding adapters for the custom ImageUrl attribute. A String value is loaded through
 * ToonImageLoader with the shared options from OptionUtils, and an int value is set directly as a
 * drawable resource; the binding picks the overload by the expression's type.
 */
package com.syvero.search.adapter;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.syvero.search.util.OptionUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class ImgAdapter {
    /**
     * 使用自定义属性ImageUrl，类型是String类型
     */
    @BindingAdapter("ImageUrl")
    public static void setSrc(ImageView view, String imageUrl) {

            ToonDisplayImageConfig options = OptionUtils.options;
            ToonImageLoader.getInstance().displayImage(imageUrl, view, options);

    }

    /**
     * 使用自定义属性ImageUrl，类型是int，资源文件的类型
     */
    @BindingAdapter("ImageUrl")
    public static void setSrc(ImageView view, int imgResource) {
        view.setImageResource(imgResource);
    }

}
