/*
 * Wraps a PhotoFlow gallery view as a B4A view object. It keeps a PhotoFlowBaseAdapter whose items
 * list and parallel fromAssets list hold image paths; the Add methods append to the current
 * adapter, while the Populate methods build a new adapter from a sorted directory or asset
 * listing. Click, long-click and selection events are raised only when matching handler subs
 * exist. Text style and item size live in static fields of the adapter holder and the downloader,
 * so they are shared by every instance.
 */
package it.giuseppe.salvi;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import it.giuseppe.salvi.adapter.PhotoFlowBaseAdapter;
import it.giuseppe.salvi.coverflow.PhotoFlow;
import it.giuseppe.salvi.downloader.PhotoFlowDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@BA.Version (2.0f)
@BA.Author ("Marco Rossi")
@BA.ShortName ("PhotoFlow")
@BA.ActivityObject

public class PhotoFlowActivity extends ViewWrapper<PhotoFlow> {
	// The Populate methods replace this adapter, so later Add calls extend whichever adapter is
	// current.
	private PhotoFlowBaseAdapter myCoverFlowBaseAdapter;
	private PhotoFlow myCoverFlow;
	private BA ICOS_BA;
	private String eventName;
	// Static, so the size set on one instance is reported by all of them; it is 0 until set.
	private static int imageWidth = 0;
	private static int imageHeight = 0;
	// Reused by both Populate methods, which clear it before listing images.
	private ArrayList<String> urls = new ArrayList<String>();

	public String getVersion() {
		return "PhotoFlow v2.0\n By Marco Rossi";
	}

	public void InitializeCoverflow(final BA ICOS_BA, final String EventName) {
		super.Initialize(ICOS_BA, EventName);
		// myCoverFlow is created in innerInitialize, so these settings assume that has already
		// run; coverflow tilts items 60 degrees, the carousel 90.
		myCoverFlow.setMaxRotationAngle(60);
		myCoverFlow.setCoverFlow(true);
	}

	public void InitializeCarousel(final BA ICOS_BA, final String EventName) {
		super.Initialize(ICOS_BA, EventName);
		myCoverFlow.setMaxRotationAngle(90);
		myCoverFlow.setCoverFlow(false);
	}
    @BA.Hide
	@Override
	public void Initialize(final BA ICOS_BA, final String EventName) {
		super.Initialize(ICOS_BA, EventName);
	}
    @BA.Hide
	@Override
	public void innerInitialize(final BA ICOS_BA, final String EventName, final boolean keepOldObject) {
		// With keepOldObject true, the existing view and adapter are kept; otherwise both are
		// created and the view is wrapped before super runs with true.
		if (!keepOldObject) {
			myCoverFlowBaseAdapter = new PhotoFlowBaseAdapter(BA.applicationContext);
			myCoverFlow = new PhotoFlow(BA.applicationContext);
			myCoverFlow.setAnimationCacheEnabled(true);
			setObject(myCoverFlow);
			myCoverFlow.setAdapter(myCoverFlowBaseAdapter);
		}
		super.innerInitialize(ICOS_BA, EventName, true);
		eventName = EventName;
		this.ICOS_BA = ICOS_BA;
		/**
		 * ITEM CLICK
		 */
		if (ICOS_BA.subExists(eventName + "_itemclick")) {
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					// The item is read with the getter that matches the source it was added from.
					if (!getFromAssets(position)) {
						// The listener reads the myCoverFlowBaseAdapter field at click time, so it
						// follows adapters swapped in by the Populate methods.
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemclick", position, myCoverFlowBaseAdapter.getItem(position));
					} else {
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemclick", position, myCoverFlowBaseAdapter.getItemFromAssets(position));
					}
				}
			});
		}
		/**
		 * ITEM LONG CLICK
		 */
		if (ICOS_BA.subExists(eventName + "_itemlongclick")) {
			getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					if (!getFromAssets(position)) {
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemlongclick", position, myCoverFlowBaseAdapter.getItem(position));
					} else {
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemlongclick", position, myCoverFlowBaseAdapter.getItemFromAssets(position));
					}
					// Returning true marks the long press as consumed.
					return true;
				}
			});
		}
		/**
		 * ITEM SELECTED LISTENER
		 */
		if (ICOS_BA.subExists(eventName + "_itemselected")) {
			// Enables selection callbacks during a fling, so itemselected fires while the gallery
			// scrolls.
			getObject().setCallbackDuringFling(true);
			getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					if (!getFromAssets(position)) {
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemselected", position, myCoverFlowBaseAdapter.getItem(position));
					} else {
						ICOS_BA.raiseEventFromUI(getObject(), eventName + "_itemselected", position, myCoverFlowBaseAdapter.getItemFromAssets(position));
					}
				}
				// No event is raised when nothing is selected.
				public void onNothingSelected(final AdapterView<?> parent) {
				}

			});
		}
	}

	public void setShowText(final boolean show) {
		// Static, so this affects every PhotoFlow instance, not just this one.
		PhotoFlowBaseAdapter.HolderView.isShown = show;
	}

	public boolean getShowText() {
		return PhotoFlowBaseAdapter.HolderView.isShown;
	}

	public void setTextColor(final int color) {
		PhotoFlowBaseAdapter.HolderView.textColor = color;
	}

	public int getTextColor() {
		return PhotoFlowBaseAdapter.HolderView.textColor;
	}

	public void setTextSize(final int size) {
		PhotoFlowBaseAdapter.HolderView.textSize = size;
	}

	public int getTextSize() {
		return PhotoFlowBaseAdapter.HolderView.textSize;
	}

	public void setReverse(final boolean reverse) {
	    getObject().setReverse(reverse);
	}

	public void setCarousel(final boolean carousel) {
		getObject().setCarousel(carousel);
	}
	
	public void AddImage(final String Dir, final String FileName) throws IOException {
		// Lowercasing does not change the length, so this is a plain empty check; it only shows a
		// toast, and the image is still added.
		if(Dir.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context, "Dir field is empty.", Toast.LENGTH_LONG).show();
		}
		if(FileName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context, "File field is empty.", Toast.LENGTH_LONG).show();
		}
		// Assets are recognised only by exact equality with the assets directory; they are stored
		// by file name, other files by absolute path.
		if (File.getDirAssets().equals(Dir)) {
			// This global flag ends up matching the source of the most recent addition.
			PhotoFlowDownloader.fromAssets = true;

			myCoverFlowBaseAdapter.items.add(FileName);
			// fromAssets is kept index-aligned with items so getFromAssets can pick the right
			// getter in the event listeners.
			myCoverFlowBaseAdapter.fromAssets.add(true);
			myCoverFlowBaseAdapter.notifyDataSetChanged();

		} else {
			PhotoFlowDownloader.fromAssets = false;

			// E.g. Dir "/sdcard/pics" and FileName "a.jpg" give "/sdcard/pics/a.jpg".
			final java.io.File imageFile = new java.io.File(Dir, FileName);

			myCoverFlowBaseAdapter.items.add(imageFile.getAbsolutePath());
			myCoverFlowBaseAdapter.fromAssets.add(false);
			myCoverFlowBaseAdapter.notifyDataSetChanged();
		}
	}
	
	public void AddImageAt(final int index, final String Dir, final String FileName) throws IOException {
		if(Dir.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context, "Dir field is empty.", Toast.LENGTH_LONG).show();
		}
		if(FileName.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context, "File field is empty.", Toast.LENGTH_LONG).show();
		}
		if (File.getDirAssets().equals(Dir)) {
			PhotoFlowDownloader.fromAssets = true;

			// Both lists get the insert at the same index to stay aligned; an index outside
			// 0..size makes ArrayList.add throw.
			myCoverFlowBaseAdapter.items.add(index, FileName);
			myCoverFlowBaseAdapter.fromAssets.add(index, true);
			myCoverFlowBaseAdapter.notifyDataSetChanged();

		} else {
			PhotoFlowDownloader.fromAssets = false;

			final java.io.File imageFile = new java.io.File(Dir, FileName);

			myCoverFlowBaseAdapter.items.add(index, imageFile.getAbsolutePath());
			myCoverFlowBaseAdapter.fromAssets.add(index, false);
			myCoverFlowBaseAdapter.notifyDataSetChanged();
		}
	}

	public void setCreateCache(final String cache) {
		PhotoFlowDownloader.cacheTAGS = cache;
	}

	public void ClearCache() {
		PhotoFlowDownloader.clearCache();
		// Refreshes the views so they reload images after the cache is emptied.
		myCoverFlowBaseAdapter.notifyDataSetChanged();
	}

	public void setSpacing(final int spacing) {
		getObject().setSpacing(spacing);
	}

	public void setAnimationDuration(final int duration) {
		getObject().setAnimationDuration(duration);
	}

	public void setSelection(final int position) {
		// The true argument animates the move to the new position.
		getObject().setSelection(position, true);
	}

	public void setFadingEdgeLength(final int fading) {
		getObject().setFadingEdgeLength(fading);
		// Selection callbacks during a fling stay on while an itemselected event is registered.
		getObject().setCallbackDuringFling(ICOS_BA.subExists(eventName + "_itemselected"));
	}

	public int getLength() {
		return myCoverFlowBaseAdapter.getCount();
	}

	public String GetItem(final int position) {
		// Always uses getItem, whichever source the item came from.
		return myCoverFlowBaseAdapter.getItem(position).toString();
	}

	public int getItemWidth() {
		return imageWidth;
	}

	public void setItemWidth(final int itemWidth) {
		// One width goes to three places: this wrapper's static, the adapter's item width and the
		// downloader's scaled width.
		imageWidth = itemWidth;
		PhotoFlowBaseAdapter.mItemWidth = itemWidth;
		PhotoFlowDownloader.scaledWidth = itemWidth;
	}

	public int getItemHeight() {
		return imageHeight;
	}

	public void setItemHeight(final int itemHeight) {
		imageHeight = itemHeight;
		PhotoFlowBaseAdapter.mItemHeight = itemHeight;
		PhotoFlowDownloader.scaledHeight = itemHeight;
	}

	// Fetched once, when the class loads, from the application context.
	private static AssetManager am = BA.applicationContext.getAssets();

    // Lists image assets without touching the view; e.g. path "img" holding "b.png", "a.JPG" and
    // "readme.txt" returns ["img/a.JPG", "img/b.png"], since extensions are matched lowercased but
    // stored in their original case.
    public static List<String> GetImageListFromAssets(final String path) {

        final ArrayList<String> assUrls = new ArrayList<String>();
        try {
                        final String[] filelist = am.list(path);
                        for (int i = 0; i < filelist.length; i++) {
                                final String f = filelist[i];
                                // Empty names are skipped.
                                if (f.length() > 0) {
                                final String assetPath = path + "/" + f;
                            if (hasImageExtension(assetPath.toLowerCase(BA.cul)))
                                assUrls.add(assetPath);
                                }
                        }
                } catch (final IOException e) {
                        // On a listing failure the error is printed and whatever was collected so
                        // far is returned.
                        e.printStackTrace();
                }

        Collections.sort(assUrls);
        return assUrls;
    }

	public void PopulatePhotoFlowFromAssets(final String path) {
		// The new adapter replaces the current one, so images added earlier with AddImage are
		// dropped from the view.
		PhotoFlowDownloader.fromAssets = true;
		urls.clear();
		try {
                        final String[] filelist = am.list(path);
                        for (int i = 0; i < filelist.length; i++) {
                                final String f = filelist[i];
                                if (f.length() > 0) {
                                final String assetPath = path + "/" + f;
                            if (hasImageExtension(assetPath.toLowerCase(BA.cul)))
                                urls.add(assetPath);
                                }
                        }
                } catch (final IOException e) {
                        e.printStackTrace();
                }

		Collections.sort(urls);
		myCoverFlowBaseAdapter = new PhotoFlowBaseAdapter(urls, BA.applicationContext);
		getObject().setAdapter(myCoverFlowBaseAdapter);
		myCoverFlowBaseAdapter.notifyDataSetChanged();

	}

	private boolean getFromAssets(final int position) {
		// Indexes the parallel list, so a position beyond its size throws.
		return myCoverFlowBaseAdapter.fromAssets.get(position);
	}

	public void PopulatePhotoFlow(final String dir, final String path) {
		// The assets directory is refused here with a toast; PopulatePhotoFlowFromAssets handles
		// it instead.
		if (!File.getDirAssets().equals(dir)) {
			PhotoFlowDownloader.fromAssets = false;
			urls.clear();

			// The subfolder name is used as given, so mixed-case folders ("ImageSession", "Local")
			// are found on a case-sensitive file system.
			final java.io.File targetDirectory = new java.io.File(dir, path);

			// listFiles returns null when the folder is missing or unreadable; that gives no pictures.
			java.io.File[] files = targetDirectory.listFiles();
			if (files == null) files = new java.io.File[0];
			for (final java.io.File file : files) {
				// Zero-length entries are skipped.
				if (file.length() > 0) {
                    final String lowerCasePath = file.getAbsolutePath().toLowerCase(BA.cul);
                if (hasImageExtension(lowerCasePath))
                    urls.add(file.getAbsolutePath());
				}
			}

			// Sorting is by full path in String order, so uppercase names come first: "/d/B.png"
			// sorts before "/d/a.png".
			Collections.sort(urls);
			myCoverFlowBaseAdapter = new PhotoFlowBaseAdapter(urls, BA.applicationContext);
			getObject().setAdapter(myCoverFlowBaseAdapter);
			myCoverFlowBaseAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(ICOS_BA.context, "You've to use PopulateCoverFlowFromAssets instead of PopulateCoverFlow, to populate the PhotoFlow", Toast.LENGTH_LONG).show();
		}
	}
	// A case-sensitive suffix match, so callers lowercase the path first; "x.JPG" matches only
	// after lowercasing, and "x.jpg.txt" never matches.
	static boolean hasImageExtension(final String path){
	    final String[] extensions = 
	    {
	    	".jpg",
			".jpeg",
			".jpe",
			".jfif",
			".png",
			".bmp",
			".dib",
			".gif",
			".peg",
			".tif",
			".tiff",
			".mpf",
			".ppf"
                        };
	    for(int i =0; i< extensions.length ; i++){
	      if(path.endsWith(extensions[i])) return true;
	    }
	    return false;
	}
}
