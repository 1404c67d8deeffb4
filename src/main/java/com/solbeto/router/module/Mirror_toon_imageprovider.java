/*
 * Exposes ImageProvider's image-display and gallery methods to the router by string path. The
 * field initializer creates one ImageProvider reflectively. The constructor then fills one map
 * with three entries per route: the reflected Method under the path plus _METHOD, the
 * comma-separated argument names under _AGRS, and the comma-separated type names under _TYPES.
 * invoke hands the path, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.provider.ImageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_imageprovider implements IMirror{

	/**
	 * Built through the public no-argument constructor before the constructor body runs. The
	 * checked exceptions this can throw are why the constructor declares throws Exception.
	 */
	private final Object original = ImageProvider.class.newInstance();
	/**
	 * Raw map whose values are Method objects under _METHOD keys and Strings under the other two
	 * suffixes. A repeated key would replace the earlier entry, so every route path must be
	 * distinct.
	 */
	private final HashMap mapping = new HashMap();
	
	/**
	 * getMethod needs a public method with exactly the listed parameter classes. A signature
	 * change in ImageProvider therefore throws NoSuchMethodException here and aborts construction.
	 */
	public Mirror_toon_imageprovider() throws Exception {
		/**************************displayImage********************************/
		mapping.put("/displayimage_METHOD",original.getClass().getMethod("displayImage",android.view.View.class,java.lang.String.class));
		// Names and types follow the getMethod parameter order, so view pairs with
		// android.view.View and url pairs with java.lang.String.
		mapping.put("/displayimage_AGRS","view,url");
		mapping.put("/displayimage_TYPES","android.view.View,java.lang.String");
		
		/**************************displayImageWithCache********************************/
		mapping.put("/displayimagewithcache_METHOD",original.getClass().getMethod("displayImageWithCache",android.view.View.class,java.lang.String.class,boolean.class));
		mapping.put("/displayimagewithcache_AGRS","view,url,isCache");
		mapping.put("/displayimagewithcache_TYPES","android.view.View,java.lang.String,boolean");
		
		/**************************displayImageWithEmpty********************************/
		mapping.put("/displayimagewithempty_METHOD",original.getClass().getMethod("displayImageWithEmpty",android.view.View.class,java.lang.String.class,int.class));
		mapping.put("/displayimagewithempty_AGRS","view,url,emptyResId");
		mapping.put("/displayimagewithempty_TYPES","android.view.View,java.lang.String,int");
		
		/**************************displayImageWithLoading********************************/
		mapping.put("/displayimagewithloading_METHOD",original.getClass().getMethod("displayImageWithLoading",android.view.View.class,java.lang.String.class,int.class,int.class));
		// Both ints share a type, so only the name order tells them apart: loadResId comes first
		// and emptyResId second.
		mapping.put("/displayimagewithloading_AGRS","view,url,loadResId,emptyResId");
		mapping.put("/displayimagewithloading_TYPES","android.view.View,java.lang.String,int,int");
		
		/**************************displayImageWithLoadCache********************************/
		mapping.put("/displayimagewithloadcache_METHOD",original.getClass().getMethod("displayImageWithLoadCache",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class));
		mapping.put("/displayimagewithloadcache_AGRS","view,url,loadResId,emptyResId,isCache");
		mapping.put("/displayimagewithloadcache_TYPES","android.view.View,java.lang.String,int,int,boolean");
		
		/**************************displayImageWithOptions********************************/
		mapping.put("/displayimagewithoptions_METHOD",original.getClass().getMethod("displayImageWithOptions",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class,boolean.class));
		// /displayimagewithoptions and /displayimagewithwebp have identical parameter lists and
		// differ only in the reflected method.
		mapping.put("/displayimagewithoptions_AGRS","view,url,loadResId,emptyResId,isCache,isScaleType");
		mapping.put("/displayimagewithoptions_TYPES","android.view.View,java.lang.String,int,int,boolean,boolean");
		
		/**************************displayImageWithWebp********************************/
		mapping.put("/displayimagewithwebp_METHOD",original.getClass().getMethod("displayImageWithWebp",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class,boolean.class));
		mapping.put("/displayimagewithwebp_AGRS","view,url,loadResId,emptyResId,isCache,isScaleType");
		mapping.put("/displayimagewithwebp_TYPES","android.view.View,java.lang.String,int,int,boolean,boolean");
		
		/**************************displayImageWithLoadCacheWebp********************************/
		mapping.put("/displayimagewithloadcachewebp_METHOD",original.getClass().getMethod("displayImageWithLoadCacheWebp",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class));
		mapping.put("/displayimagewithloadcachewebp_AGRS","view,url,loadResId,emptyResId,isCache");
		mapping.put("/displayimagewithloadcachewebp_TYPES","android.view.View,java.lang.String,int,int,boolean");
		
		/**************************openGalleryActivity********************************/
		mapping.put("/opengalleryactivity_METHOD",original.getClass().getMethod("openGalleryActivity",android.app.Activity.class,java.lang.String[].class,boolean.class,boolean.class,int.class,int.class));
		// The array parameter is looked up with String[].class and listed as java.lang.String[];
		// the six names match the six classes in order.
		mapping.put("/opengalleryactivity_AGRS","activity,filterMimeTypes,singlePhoto,hasOriginalPic,limitPickPhoto,requestCode");
		mapping.put("/opengalleryactivity_TYPES","android.app.Activity,java.lang.String[],boolean,boolean,int,int");
		
		/**************************openBigIcon********************************/
		mapping.put("/openbigicon_METHOD",original.getClass().getMethod("openBigIcon",android.app.Activity.class,java.lang.String.class,int.class));
		mapping.put("/openbigicon_AGRS","activity,imagePath,zoom");
		mapping.put("/openbigicon_TYPES","android.app.Activity,java.lang.String,int");
		
		/**************************openBigIcon********************************/
		mapping.put("/openbigiconbyicon_METHOD",original.getClass().getMethod("openBigIcon",android.app.Activity.class,java.lang.String.class,int.class,int.class));
		// openBigIcon is overloaded, so the four-argument form with defaultIcon gets its own path
		// beside the three-argument /openbigicon.
		mapping.put("/openbigiconbyicon_AGRS","activity,imagePath,zoom,defaultIcon");
		mapping.put("/openbigiconbyicon_TYPES","android.app.Activity,java.lang.String,int,int");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		// invoke catches nothing, so any exception from the delegate reaches the caller.
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
