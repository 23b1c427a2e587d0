/*
 * Sizes and places the audio player's views using fractions of the available width and height,
 * plus a few fixed dip amounts multiplied by scale. The two size-named methods only set the scale
 * rate and text sizes; the larger one uses 30 and 24 for lblartist and lbltrackinfo, where the
 * other uses 24 and 18. LS_general scales every view, then sets bounds in an order in which later
 * views read edges set earlier. The bottom row is built as a chain: lblposition and barposition
 * fix its top and bottom, and each control to the right starts from the right edge of the one
 * before.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmaudioplayer {
// ================ Generated Code ===================
public static void LS_1280x752_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Every view named in these methods must be in the map: a missing key makes get return null and
// the next call throws. The text-size lines also need the entry to accept the cast.
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lblartist").vw).setTextSize(24f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lbltrackinfo").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("chkcontinuous").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("chklooping").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdexit").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdpauseplay").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdnext").vw).setTextSize(18f);
}
public static void LS_1920x1032_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lblartist").vw).setTextSize(30f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("lbltrackinfo").vw).setTextSize(24f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("chkcontinuous").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("chklooping").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdexit").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdpauseplay").vw).setTextSize(18f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("cmdnext").vw).setTextSize(18f);
}
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// scaleAll runs before any bounds are set, so lblposition and barposition keep their scaled
// widths, which the lines below use to center them.
LayoutBuilder.scaleAll(views);
// pancontrols covers the whole area: left and top are 0, and width and height are the full width
// and height.
views.get("pancontrols").vw.setTop((int)((0)*height));
views.get("pancontrols").vw.setHeight((int)((1 - 0)*height));
views.get("pancontrols").vw.setLeft((int)((0)*width));
views.get("pancontrols").vw.setWidth((int)((1 - 0)*width));
// Each pair of fractions gives a left and right edge, so the width is their difference. At width
// 1000 lblartist runs from 20 to 600 (width 580); at height 700 its top is 21 and its height is 56
// - 21 = 35.
views.get("lblartist").vw.setLeft((int)((0.02)*width));
views.get("lblartist").vw.setWidth((int)((0.6*width) - (0.02*width)));
views.get("lblartist").vw.setTop((int)((0.03)*height));
views.get("lblartist").vw.setHeight((int)((0.08*height) - (0.03*height)));
views.get("lbltrackinfo").vw.setLeft((int)((0.02)*width));
views.get("lbltrackinfo").vw.setWidth((int)((0.5*width) - (0.02*width)));
views.get("lbltrackinfo").vw.setTop((int)((0.085)*height));
views.get("lbltrackinfo").vw.setHeight((int)((0.13*height) - (0.085*height)));
// lbldecade shares lbltrackinfo's rows (0.085 to 0.13 of height) and starts at 0.502 of width,
// just past lbltrackinfo's right edge at 0.5.
views.get("lbldecade").vw.setLeft((int)((0.502)*width));
views.get("lbldecade").vw.setWidth((int)((0.6*width) - (0.502*width)));
views.get("lbldecade").vw.setTop((int)((0.085)*height));
views.get("lbldecade").vw.setHeight((int)((0.13*height) - (0.085*height)));
// Only the top is set here; the width comes from scaling, and the left centers it on the midline:
// at width 1000 with a 200-wide label, left is 500 - 100 = 400.
views.get("lblposition").vw.setTop((int)((0.88)*height));
views.get("lblposition").vw.setLeft((int)((0.5)*width - views.get("lblposition").vw.getWidth()/2));
// barposition starts at lblposition's bottom edge and is 33 dips tall.
views.get("barposition").vw.setTop(((views.get("lblposition").vw.getTop()))+(views.get("lblposition").vw.getHeight()));
views.get("barposition").vw.setLeft((int)((0.5)*width - views.get("barposition").vw.getWidth()/2));
views.get("barposition").vw.setHeight((int)((33.0)*scale));
// Each checkbox and button in the bottom row takes lblposition's top and reaches barposition's
// bottom. With lblposition at 616, 40 tall and scale 1, barposition ends at 656 + 33 = 689, so the
// row is 73 tall.
views.get("chkcontinuous").vw.setLeft((int)((0.02)*width));
views.get("chkcontinuous").vw.setWidth((int)((0.16*width) - (0.02*width)));
views.get("chkcontinuous").vw.setTop((views.get("lblposition").vw.getTop()));
views.get("chkcontinuous").vw.setHeight((((views.get("barposition").vw.getTop()))+(views.get("barposition").vw.getHeight())) - ((views.get("lblposition").vw.getTop())));
views.get("chklooping").vw.setLeft((int)((0.17)*width));
// chklooping fills from 0.17 of width up to 0.01 of width short of lblposition's left edge, so it
// narrows as lblposition widens.
views.get("chklooping").vw.setWidth((int)(((views.get("lblposition").vw.getLeft())-(0.01*width)) - (0.17*width)));
views.get("chklooping").vw.setTop((views.get("lblposition").vw.getTop()));
views.get("chklooping").vw.setHeight((((views.get("barposition").vw.getTop()))+(views.get("barposition").vw.getHeight())) - ((views.get("lblposition").vw.getTop())));
// cmdpauseplay starts exactly at lblposition's right edge with no gap, and its width expression
// cancels to 0.1 of width: with lblposition from 400 to 600 at width 1000, it spans 600 to 700.
views.get("cmdpauseplay").vw.setLeft(((views.get("lblposition").vw.getLeft()))+(views.get("lblposition").vw.getWidth()));
views.get("cmdpauseplay").vw.setWidth((int)((((views.get("lblposition").vw.getLeft())+(views.get("lblposition").vw.getWidth()))+(0.1*width)) - (((views.get("lblposition").vw.getLeft()))+(views.get("lblposition").vw.getWidth()))));
views.get("cmdpauseplay").vw.setTop((views.get("lblposition").vw.getTop()));
views.get("cmdpauseplay").vw.setHeight((((views.get("barposition").vw.getTop()))+(views.get("barposition").vw.getHeight())) - ((views.get("lblposition").vw.getTop())));
// There is a 1% width gap between buttons; each later button ends 0.1*width past the previous
// button's right edge, so it is 0.09*width wide.
views.get("cmdnext").vw.setLeft((int)(((views.get("cmdpauseplay").vw.getLeft()))+(views.get("cmdpauseplay").vw.getWidth())+(0.01*width)));
views.get("cmdnext").vw.setWidth((int)(((((views.get("cmdpauseplay").vw.getLeft()))+(views.get("cmdpauseplay").vw.getWidth()))+(0.1*width)) - (((views.get("cmdpauseplay").vw.getLeft()))+(views.get("cmdpauseplay").vw.getWidth())+(0.01*width))));
views.get("cmdnext").vw.setTop((views.get("lblposition").vw.getTop()));
views.get("cmdnext").vw.setHeight((((views.get("barposition").vw.getTop()))+(views.get("barposition").vw.getHeight())) - ((views.get("lblposition").vw.getTop())));
// Continuing that example, cmdnext spans 710 to 800 and cmdexit 810 to 900. Each line reads the
// previous button's bounds, so moving cmdpauseplay or cmdnext shifts everything to its right.
views.get("cmdexit").vw.setLeft((int)(((views.get("cmdnext").vw.getLeft()))+(views.get("cmdnext").vw.getWidth())+(0.01*width)));
views.get("cmdexit").vw.setWidth((int)(((((views.get("cmdnext").vw.getLeft()))+(views.get("cmdnext").vw.getWidth()))+(0.1*width)) - (((views.get("cmdnext").vw.getLeft()))+(views.get("cmdnext").vw.getWidth())+(0.01*width))));
views.get("cmdexit").vw.setTop((views.get("lblposition").vw.getTop()));
views.get("cmdexit").vw.setHeight((((views.get("barposition").vw.getTop()))+(views.get("barposition").vw.getHeight())) - ((views.get("lblposition").vw.getTop())));
// The left edge leaves room for the 80 dip width set below, so the right edge sits at 98%.
views.get("imgfav").vw.setLeft((int)((0.98*width) - ((80.0)*scale)));
views.get("imgfav").vw.setTop((int)((0.02)*height));
views.get("imgfav").vw.setWidth((int)((80.0)*scale));
views.get("imgfav").vw.setHeight((int)((80.0)*scale));
views.get("panpopup").vw.setLeft((int)((0.7)*width));
views.get("panpopup").vw.setWidth((int)((0.95*width) - (0.7*width)));
views.get("panpopup").vw.setTop((int)((0.05)*height));
views.get("panpopup").vw.setHeight((int)((0.25*height) - (0.05*height)));
// lbluserdesc spans 0.02 to 0.22 of width and 0.085 to 0.18 of height, the same left edge and top
// as lbltrackinfo.
views.get("lbluserdesc").vw.setLeft((int)((0.02)*width));
views.get("lbluserdesc").vw.setWidth((int)((0.22*width) - (0.02*width)));
views.get("lbluserdesc").vw.setTop((int)((0.085)*height));
views.get("lbluserdesc").vw.setHeight((int)((0.18*height) - (0.085*height)));
}
}
