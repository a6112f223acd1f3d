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
	 * Looks up the R.drawable field by name with reflection. An unknown name is only logged and
	 * returns 0.
	 */
	public int getDrawableByName(String string) {
	    int drawableResourceId = 0;
	    try {
	        // Getting the field by specified name
	        Field drawableField = R.drawable.class.getField(string);
	        // Getting the drawable resource id.
	        drawableResourceId = drawableField.getInt(null);
	    } catch (Exception exception) {
	        Log.e("DateInTray", "Failure to get drawable: " + string, exception);
	    }
	    return drawableResourceId;
	}
	public String getShortNameByResourceId(String id) {
		// id must be a decimal resource id string, or Integer.valueOf throws
		// NumberFormatException.
		return context.getResources().getResourceEntryName(Integer.valueOf(id));
	}
	public String getLongNameByResourceId(String id) {
		String resourceLongName = context.getResources().getResourceName(Integer.valueOf(id));
		// Turns "package:type/entry" into "package/type/entry".
		return resourceLongName.replace(":", "/");
	}
	public Integer[] arrayListToIntegerArray(ArrayList<Integer> strings) {
		Integer[] integerList = new Integer[strings.size()];
		return strings.toArray(integerList);
	}
}
