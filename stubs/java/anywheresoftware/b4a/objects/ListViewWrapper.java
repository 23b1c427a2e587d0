// Stand-in for the B4A runtime's ListViewWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** Single-line rows (TextViews); raises "<name>_itemclick(position, value)". */
public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<CharSequence> texts = new ArrayList<>();
	private final ArrayList<Object> values = new ArrayList<>();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() { return texts.size(); }
		public Object getItem(int position) { return values.get(position); }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convert, ViewGroup parent) {
			TextView tv = convert instanceof TextView ? (TextView) convert : row(parent);
			tv.setText(texts.get(position));
			return tv;
		}
	};

	private static TextView row(ViewGroup parent) {
		TextView tv = new TextView(parent.getContext());
		float d = parent.getResources().getDisplayMetrics().density;
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setMinHeight(Math.round(50 * d));
		tv.setPadding(Math.round(10 * d), 0, Math.round(10 * d), 0);
		return tv;
	}

	@Override
	protected ListView createView(BA ba) {
		ListView lv = new ListView(ba.context);
		lv.setAdapter(adapter);
		return lv;
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		// Only the item click is hooked up here; the B4A ListView also raises
		// ItemLongClick(Position, Value), which this stub never raises.
		if (ba.subExists(eventName + "_itemclick")) {
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(getObject(), eventName + "_itemclick", position, values.get(position));
				}
			});
		}
	}

	public void AddSingleLine(CharSequence text) {
		AddSingleLine2(text, text);
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		texts.add(text);
		values.add(value);
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		texts.clear();
		values.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return texts.size();
	}

	public Object GetItem(int index) {
		return values.get(index);
	}
}
