/*
 * Looks up resource ids by name at run time within the calling app's own package, one method per
 * resource type. Each passes its type name to Resources.getIdentifier, which returns 0 when no
 * resource of that name and type exists, so callers must check for 0 before using the id.
 */
package com.dorsatec.tsc.util;

import android.content.Context;

public class ResourceUtil {

	public static int getLayoutId(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	public static int getStringId(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "string",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String drawableName) {
		return context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
	}

	public static int getStyleId(Context context, String styleName) {
		return context.getResources().getIdentifier(styleName, "style",
				context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color",
				context.getPackageName());
	}

	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim",
				context.getPackageName());
	}

	public static int getRaw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw",
				context.getPackageName());
	}
}
