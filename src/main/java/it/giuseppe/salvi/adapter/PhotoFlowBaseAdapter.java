package it.giuseppe.salvi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import it.giuseppe.salvi.downloader.PhotoFlowDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Items are absolute file paths, or asset names where fromAssets holds true at the same index;
 * each is shown as an ImageView of mItemWidth x mItemHeight, with its file name along its foot when
 * HolderView.isShown.
 */
public class PhotoFlowBaseAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter shares one item size. WRAP_CONTENT sizes each item to its image
	 * until a caller sets pixel values.
	 */
	public static int mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	public static int mItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	public List<String> items;
	public List<Boolean> fromAssets;
	private final Context mContext;

	/** Caption settings shared by every adapter. */
	public static class HolderView {
		/**
		 * These are static, so a change applies to every adapter from its next getView call.
		 */
		public static boolean isShown = false;
		public static int textColor = Color.WHITE;
		public static int textSize = 16;
	}

	public PhotoFlowBaseAdapter(final Context context) {
		this(new ArrayList<String>(), context);
	}

	public PhotoFlowBaseAdapter(final ArrayList<String> items, final Context context) {
		// A copy, so the caller may clear its list for the next population.
		this.items = new ArrayList<String>(items);
		// A populated list comes from one source, the one PhotoFlowDownloader.fromAssets names.
		this.fromAssets = new ArrayList<Boolean>(Collections.nCopies(items.size(), PhotoFlowDownloader.fromAssets));
		mContext = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(final int position) {
		return items.get(position);
	}

	public Object getItemFromAssets(final int position) {
		return items.get(position);
	}

	public long getItemId(final int position) {
		// The position is used as the id, so ids move whenever items are inserted or removed.
		return position;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final String item = items.get(position);
		// A new view is built on every call, and convertView is not used.
		final ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(PhotoFlowDownloader.getBitmap(mContext, item, fromAssets.get(position)));
		if (!HolderView.isShown) {
			image.setLayoutParams(new Gallery.LayoutParams(mItemWidth, mItemHeight));
			return image;
		}
		final FrameLayout frame = new FrameLayout(mContext);
		frame.setLayoutParams(new Gallery.LayoutParams(mItemWidth, mItemHeight));
		frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		final TextView caption = new TextView(mContext);
		// Only the last path segment is shown. For example, "/sdcard/Pics/a.jpg" becomes "a.jpg".
		caption.setText(new java.io.File(item).getName());
		caption.setTextColor(HolderView.textColor);
		caption.setTextSize(HolderView.textSize);
		caption.setGravity(Gravity.CENTER_HORIZONTAL);
		// The caption spans the full width along the bottom edge, drawn over the image.
		frame.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return frame;
	}
}
