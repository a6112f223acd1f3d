/*
 * Maps drawable names to integer resource ids by reflection on the generated R.drawable class, and
 * maps ids back to resource names through the context's Resources. It also turns a list of ids
 * into an array. MainActivity uses these helpers to find sticker drawables by name and to feed ids
 * to the grid adapter.
 */
package com.callatro.lovestickers;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Global {
	private Context context ;
	public Global(Context context){
		this.context = context ;
	}
	/**
	 * Reads the public static int field with this name on R.drawable. Any failure, such as no
	 * field by that name, is logged and the method returns 0.
	 */
	public int getDrawableByName(String name) {
	    int drawableResourceId = 0;
	    try {
	        // Getting the field by specified name
	        Field drawableField = R.drawable.class.getField(name);
	        // Getting the drawable resource id.
	        drawableResourceId = drawableField.getInt(null);
	    } catch (Exception exception) {
	        Log.e("DateInTray", "Failure to get drawable: " + name, exception);
	    }
	    return drawableResourceId;
	}
	public String getShortNameByResourceId(String id) {
		// The id arrives as a decimal string. Non-numeric text makes Integer.valueOf throw. The
		// result is the bare entry name, such as normal_image_3.
		return context.getResources().getResourceEntryName(Integer.valueOf(id));
	}
	public String getLongNameByResourceId(String id) {
		String resourceLongName = context.getResources().getResourceName(Integer.valueOf(id));
		// getResourceName returns package:type/entry, and swapping the colon gives
		// package/type/entry.
		return resourceLongName.replace(":", "/");
	}
	public Integer[] arrayListToIntegerArray(ArrayList<Integer> integers) {
		Integer[] integerArray = new Integer[integers.size()];
		// Passing a presized array lets toArray fill and return it directly.
		return integers.toArray(integerArray);
	}
}
