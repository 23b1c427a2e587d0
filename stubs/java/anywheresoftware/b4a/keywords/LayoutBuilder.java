// Stand-in for the B4A runtime's LayoutBuilder (written from this app's calls).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the plain-text layouts (assets/<name>.bal: "name|Type|parent|left|top|width|height|text|text size",
 * positions in dip for the 1024x552 design, the text size in sp and optional), binds the views to the module
 * and runs its designer script.
 */
public class LayoutBuilder {
	private static final float DESIGN_WIDTH = 1024, DESIGN_HEIGHT = 552;
	private static final Pattern VARIANT = Pattern.compile("LS_(\\d+)x(\\d+)_(\\d+)");
	private static double scaleRate = 0.3;
	/** Size in dip the layout's numbers are taken for, and the size of the screen, for scaleAll. */
	private static float refWidth = DESIGN_WIDTH, refHeight = DESIGN_HEIGHT, screenWidth = DESIGN_WIDTH, screenHeight = DESIGN_HEIGHT;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** Views whose text size the designer script sets (in sp). */
	public interface DesignerTextSizeMethod {
		void setTextSize(float size);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales positions, sizes and text sizes by 1 + rate * (screen / variant size - 1), per axis
	 * (text by the smaller factor): nothing changes when the screen matches the variant.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		float fx = (float) (1 + scaleRate * (screenWidth / refWidth - 1));
		float fy = (float) (1 + scaleRate * (screenHeight / refHeight - 1));
		if (fx == 1f && fy == 1f) return;
		float ft = Math.min(fx, fy);
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<?> vw = a.vw;
			vw.setLeft(Math.round(vw.getLeft() * fx));
			vw.setTop(Math.round(vw.getTop() * fy));
			ViewGroup.LayoutParams lp = vw.getObject().getLayoutParams();
			if (lp == null || lp.width >= 0) vw.setWidth(Math.round(vw.getWidth() * fx));
			if (lp == null || lp.height >= 0) vw.setHeight(Math.round(vw.getHeight() * fy));
			if (vw.getObject() instanceof TextView) {
				TextView tv = (TextView) vw.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * ft);
			}
		}
	}

	/** Loads the layout into parent; returns its views by lower-case name. */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String layoutName, BA ba, ViewGroup parent) {
		String base = layoutName.toLowerCase(BA.cul);
		if (base.endsWith(".bal")) base = base.substring(0, base.length() - 4);
		Context ctx = ba.context;
		float density = ctx.getResources().getDisplayMetrics().density;
		Object module = ba.activity;
		Class<?> moduleClass = module != null ? module.getClass() : null;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		try (InputStream in = ctx.getAssets().open(base + ".bal");
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
				String[] f = line.split("\\|", 9);
				if (f.length < 7) throw new IllegalArgumentException(base + ".bal: bad line: " + line);
				String name = f[0].trim().toLowerCase(BA.cul);
				String parentName = f[2].trim().toLowerCase(BA.cul);
				String text = f.length > 7 ? f[7].replace("\\n", "\n") : "";
				Field field = moduleField(moduleClass, "_" + name);
				String type = f[1].trim();
				boolean hidden = type.endsWith(":hidden");
				ViewWrapper<?> vw = wrapperFor(field, module, hidden ? type.substring(0, type.length() - 7) : type);
				vw.Initialize(ba, name);
				View v = vw.getObject();
				v.setTag(name);
				ViewGroup target = parent;
				if (!parentName.isEmpty()) {
					ViewWrapperAndAnchor p = views.get(parentName);
					if (p == null || !(p.vw.getObject() instanceof BALayout))
						throw new IllegalArgumentException(base + ".bal: " + name + ": parent " + parentName + " is not a panel listed earlier");
					target = (ViewGroup) p.vw.getObject();
				}
				target.addView(v, new BALayout.LayoutParams(px(f[3], density), px(f[4], density), px(f[5], density), px(f[6], density)));
				applyText(ctx, v, text);
				if (f.length > 8 && v instanceof TextView) ((TextView) v).setTextSize(Float.parseFloat(f[8].trim()));
				if (hidden) v.setVisibility(View.INVISIBLE);
				if (field != null && (module != null || Modifier.isStatic(field.getModifiers())))
					field.set(Modifier.isStatic(field.getModifiers()) ? null : module, vw);
				views.put(name, new ViewWrapperAndAnchor(vw));
			}
		} catch (IOException | IllegalAccessException e) {
			throw new RuntimeException("Cannot load layout " + layoutName, e);
		}
		runScript(base, moduleClass, views, parent, density);
		return views;
	}

	private static int px(String dip, float density) {
		return Math.round(Integer.parseInt(dip.trim()) * density);
	}

	private static Field moduleField(Class<?> cls, String name) {
		if (cls == null) return null;
		try {
			return cls.getField(name);
		} catch (NoSuchFieldException e) {
			try {
				Field f = cls.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e2) {
				return null;
			}
		}
	}

	/** The module's wrapper object for the view: the field's (or a new one of its type), else one by layout type. */
	private static ViewWrapper<?> wrapperFor(Field field, Object module, String type) throws IllegalAccessException {
		if (field != null && ViewWrapper.class.isAssignableFrom(field.getType())) {
			boolean isStatic = Modifier.isStatic(field.getModifiers());
			Object current = isStatic || module != null ? field.get(isStatic ? null : module) : null;
			if (current != null) return (ViewWrapper<?>) current;
			if (!Modifier.isAbstract(field.getType().getModifiers())) {
				try {
					return (ViewWrapper<?>) field.getType().getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException ignored) {
				}
			}
		}
		switch (type.toLowerCase(BA.cul)) {
			case "button": return new ButtonWrapper();
			case "label": return new LabelWrapper();
			case "imageview": return new ImageViewWrapper();
			case "panel": return new PanelWrapper();
			case "seekbar": return new SeekBarWrapper();
			case "edittext": return new EditTextWrapper();
			case "checkbox": return new CompoundButtonWrapper.CheckBoxWrapper();
			case "listview": return new ListViewWrapper();
			default: throw new IllegalArgumentException("Unknown view type in layout: " + type);
		}
	}

	/** Text views show the text; an ImageView or a Panel shows the named asset picture, a Panel also a #colour. */
	private static void applyText(Context ctx, View v, String text) {
		if (text.isEmpty()) return;
		if (v instanceof TextView) {
			((TextView) v).setText(text);
			return;
		}
		if (text.startsWith("#")) {
			v.setBackgroundColor(Color.parseColor(text.trim()));
			return;
		}
		Bitmap bmp = assetBitmap(ctx, text.trim());
		if (bmp == null) return;
		if (v instanceof ImageView) ((ImageView) v).setImageBitmap(bmp);
		else v.setBackground(new BitmapDrawable(ctx.getResources(), bmp));
	}

	private static Bitmap assetBitmap(Context ctx, String name) {
		for (String n : new String[] { name, name.toLowerCase(BA.cul) }) {
			try (InputStream in = ctx.getAssets().open(n)) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException ignored) {
			}
		}
		Log.w("B4A", "layout picture not found in assets: " + name);
		return null;
	}

	/** Runs LS_<variant closest to the screen> then LS_general of <package>.designerscripts.LS_<layout>. */
	private static void runScript(String base, Class<?> moduleClass, LinkedHashMap<String, ViewWrapperAndAnchor> views,
			ViewGroup parent, float density) {
		String pkg = moduleClass != null && moduleClass.getPackage() != null ? moduleClass.getPackage().getName()
				: BA.applicationContext.getPackageName();
		ClassLoader loader = moduleClass != null ? moduleClass.getClassLoader() : LayoutBuilder.class.getClassLoader();
		Class<?> script;
		try {
			script = Class.forName(pkg + ".designerscripts.LS_" + base, true, loader);
		} catch (ClassNotFoundException e) {
			return;
		}
		int width = size(parent, true), height = size(parent, false);
		screenWidth = width / density;
		screenHeight = height / density;
		Method best = null, general = null;
		float bestW = 0, bestH = 0, bestDistance = Float.MAX_VALUE, bestScaleGap = Float.MAX_VALUE;
		for (Method m : script.getMethods()) {
			if (m.getName().equals("LS_general")) { general = m; continue; }
			Matcher mt = VARIANT.matcher(m.getName());
			if (!mt.matches()) continue;
			float variantScale = Float.parseFloat(mt.group(3));
			float w = Float.parseFloat(mt.group(1)) / variantScale, h = Float.parseFloat(mt.group(2)) / variantScale;
			float distance = Math.abs(w - screenWidth) + Math.abs(h - screenHeight), gap = Math.abs(variantScale - density);
			if (distance < bestDistance || (distance == bestDistance && gap < bestScaleGap)) {
				best = m; bestW = w; bestH = h; bestDistance = distance; bestScaleGap = gap;
			}
		}
		refWidth = best != null ? bestW : DESIGN_WIDTH;
		refHeight = best != null ? bestH : DESIGN_HEIGHT;
		if (best != null) invoke(best, views, width, height, density);
		if (general != null) invoke(general, views, width, height, density);
	}

	private static void invoke(Method m, LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
		try {
			m.invoke(null, views, width, height, scale);
		} catch (InvocationTargetException e) {
			throw BA.unchecked(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static int size(ViewGroup v, boolean width) {
		int s = width ? v.getWidth() : v.getHeight();
		if (s > 0) return s;
		ViewGroup.LayoutParams p = v.getLayoutParams();
		s = p == null ? 0 : width ? p.width : p.height;
		if (s > 0) return s;
		return width ? v.getResources().getDisplayMetrics().widthPixels : v.getResources().getDisplayMetrics().heightPixels;
	}
}
