/*
 * Lays out the categories screen. Three size-named variants each set lblcategory's text size to
 * 32. LS_general scales all views, then places a heading pair, two top-right buttons and a corner
 * image using fractions of width and height; imageview1 alone is placed from its own scaled size.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmcategories {
// ================ Generated Code ===================
public static void LS_1024x552_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lblcategory").vw).setTextSize(32f);
}
public static void LS_960x552_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lblcategory").vw).setTextSize(32f);
}
/**
 * The _2 suffix is the variant's scale: 1920x1104 pixels at scale 2, i.e. 960x552 dips. The body
 * is identical to the other variants.
 */
public static void LS_1920x1104_2(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lblcategory").vw).setTextSize(32f);
}
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// lblcategory and label2 stack with no gap: one ends at 0.13 of height where the other begins, and
// both span 0.02 to 0.8 of width.
views.get("lblcategory").vw.setLeft((int)((0.02)*width));
views.get("lblcategory").vw.setWidth((int)((0.8*width) - (0.02*width)));
views.get("lblcategory").vw.setTop((int)((0.05)*height));
views.get("lblcategory").vw.setHeight((int)((0.13*height) - (0.05*height)));
views.get("label2").vw.setLeft((int)((0.02)*width));
views.get("label2").vw.setWidth((int)((0.8*width) - (0.02*width)));
views.get("label2").vw.setTop((int)((0.13)*height));
views.get("label2").vw.setHeight((int)((0.2*height) - (0.13*height)));
// Subtracting imageview1's scaled width and height from the full size pins its bottom-right corner
// to the area's corner, whatever its size.
views.get("imageview1").vw.setLeft((int)((1)*width - (views.get("imageview1").vw.getWidth())));
views.get("imageview1").vw.setTop((int)((1)*height - (views.get("imageview1").vw.getHeight())));
views.get("cmdback").vw.setLeft((int)((0.86)*width));
views.get("cmdback").vw.setWidth((int)((0.995*width) - (0.86*width)));
views.get("cmdback").vw.setTop((int)((0.01)*height));
views.get("cmdback").vw.setHeight((int)((0.14*height) - (0.01*height)));
// cmdsearch sits left of cmdback on the same row: at width 1000 it spans 780 to 850 and cmdback
// spans 860 to 995, leaving a 10-pixel gap.
views.get("cmdsearch").vw.setLeft((int)((0.78)*width));
views.get("cmdsearch").vw.setWidth((int)((0.85*width) - (0.78*width)));
views.get("cmdsearch").vw.setTop((int)((0.01)*height));
views.get("cmdsearch").vw.setHeight((int)((0.14*height) - (0.01*height)));
}
}
