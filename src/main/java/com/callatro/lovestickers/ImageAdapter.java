/*
 * Backs a grid with a fixed array of drawable resource ids: count and items come straight from the
 * array, the item id is the position itself, and each cell is an ImageView showing that position's
 * resource.
 */
package com.callatro.lovestickers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context _context;
	private Integer[] _imageIds;

	public ImageAdapter(Context context, Integer[] imageIds) {
		_context = context;
		_imageIds = imageIds;
	}

	public int getCount() {
		return _imageIds.length;
	}

	public Object getItem(int position) {
		return _imageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only its image replaced, which holds only while the grid
		// hands back views this adapter made.
		ImageView imageView = convertView == null ? new ImageView(_context) : (ImageView) convertView;
		imageView.setImageResource(_imageIds[position]);
		return imageView;
	}
}
