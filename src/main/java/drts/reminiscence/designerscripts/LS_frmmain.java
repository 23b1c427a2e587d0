/*
 * Lays out the main screen: a heading pair, cmdexit at the top right, imageview1 in the
 * bottom-right corner, and a row of seven buttons centered on evenly spaced points. The 960x552
 * and 1920x1104 variants set label1's text size to 32 and give each of the seven buttons a size of
 * 130 by 280 dips; the 1024x552 variant only sets the text size. LS_general scales all views
 * first, then centers each button using whatever width and height it has at that moment.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmmain {
// ================ Generated Code ===================
public static void LS_1024x552_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("label1").vw).setTextSize(32f);
}
public static void LS_960x552_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("label1").vw).setTextSize(32f);
// The cast truncates: at scale 1.5 each button becomes 195 by 420 pixels, and the same pair of
// values repeats for all seven buttons.
views.get("cmdmusic").vw.setWidth((int)((130.0)*scale));
views.get("cmdmusic").vw.setHeight((int)((280.0)*scale));
views.get("cmdpoetry").vw.setWidth((int)((130.0)*scale));
views.get("cmdpoetry").vw.setHeight((int)((280.0)*scale));
views.get("cmdradio").vw.setWidth((int)((130.0)*scale));
views.get("cmdradio").vw.setHeight((int)((280.0)*scale));
views.get("cmdspeech").vw.setWidth((int)((130.0)*scale));
views.get("cmdspeech").vw.setHeight((int)((280.0)*scale));
views.get("cmdrelaxation").vw.setWidth((int)((130.0)*scale));
views.get("cmdrelaxation").vw.setHeight((int)((280.0)*scale));
views.get("cmdvideo").vw.setWidth((int)((130.0)*scale));
views.get("cmdvideo").vw.setHeight((int)((280.0)*scale));
views.get("cmdpictures").vw.setWidth((int)((130.0)*scale));
views.get("cmdpictures").vw.setHeight((int)((280.0)*scale));
}
public static void LS_1920x1104_2(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod) views.get("label1").vw).setTextSize(32f);
views.get("cmdmusic").vw.setWidth((int)((130.0)*scale));
views.get("cmdmusic").vw.setHeight((int)((280.0)*scale));
views.get("cmdpoetry").vw.setWidth((int)((130.0)*scale));
views.get("cmdpoetry").vw.setHeight((int)((280.0)*scale));
views.get("cmdradio").vw.setWidth((int)((130.0)*scale));
views.get("cmdradio").vw.setHeight((int)((280.0)*scale));
views.get("cmdspeech").vw.setWidth((int)((130.0)*scale));
views.get("cmdspeech").vw.setHeight((int)((280.0)*scale));
views.get("cmdrelaxation").vw.setWidth((int)((130.0)*scale));
views.get("cmdrelaxation").vw.setHeight((int)((280.0)*scale));
views.get("cmdvideo").vw.setWidth((int)((130.0)*scale));
views.get("cmdvideo").vw.setHeight((int)((280.0)*scale));
views.get("cmdpictures").vw.setWidth((int)((130.0)*scale));
views.get("cmdpictures").vw.setHeight((int)((280.0)*scale));
}
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// label1 and label2 stack with no gap at 0.13 of height, and both span 0.02 to 0.8 of width.
views.get("label1").vw.setLeft((int)((0.02)*width));
views.get("label1").vw.setWidth((int)((0.8*width) - (0.02*width)));
views.get("label1").vw.setTop((int)((0.05)*height));
views.get("label1").vw.setHeight((int)((0.13*height) - (0.05*height)));
views.get("label2").vw.setLeft((int)((0.02)*width));
views.get("label2").vw.setWidth((int)((0.8*width) - (0.02*width)));
views.get("label2").vw.setTop((int)((0.13)*height));
views.get("label2").vw.setHeight((int)((0.2*height) - (0.13*height)));
views.get("cmdexit").vw.setTop((int)((0.02)*height));
// Subtracting cmdexit's own width from 0.99 of width keeps its right edge 1% in from the right
// side at any scale.
views.get("cmdexit").vw.setLeft((int)((0.99)*width - (views.get("cmdexit").vw.getWidth())));
views.get("imageview1").vw.setLeft((int)((1)*width - (views.get("imageview1").vw.getWidth())));
views.get("imageview1").vw.setTop((int)((1)*height - (views.get("imageview1").vw.getHeight())));
// Button centers step by 0.14 of width from 0.08 to 0.92. At width 960 with a 130-wide button,
// cmdmusic's left is (int)(76.8 - 65) = 11 and cmdpoetry's is (int)(211.2 - 65) = 146, leaving 5
// pixels between them. cmdpictures ends at 818 + 130 = 948, inside the width.
views.get("cmdmusic").vw.setLeft((int)((0.08)*width - views.get("cmdmusic").vw.getWidth()/2));
// All seven share a vertical center at 0.55 of height: at height 552, a 280-tall button gets a top
// of (int)(303.6 - 140) = 163 and a bottom of 443.
views.get("cmdmusic").vw.setTop((int)((0.55)*height - views.get("cmdmusic").vw.getHeight()/2));
views.get("cmdpoetry").vw.setLeft((int)((0.22)*width - views.get("cmdpoetry").vw.getWidth()/2));
views.get("cmdpoetry").vw.setTop((int)((0.55)*height - views.get("cmdpoetry").vw.getHeight()/2));
views.get("cmdradio").vw.setLeft((int)((0.36)*width - views.get("cmdradio").vw.getWidth()/2));
views.get("cmdradio").vw.setTop((int)((0.55)*height - views.get("cmdradio").vw.getHeight()/2));
views.get("cmdspeech").vw.setLeft((int)((0.5)*width - views.get("cmdspeech").vw.getWidth()/2));
views.get("cmdspeech").vw.setTop((int)((0.55)*height - views.get("cmdspeech").vw.getHeight()/2));
views.get("cmdrelaxation").vw.setLeft((int)((0.64)*width - views.get("cmdrelaxation").vw.getWidth()/2));
views.get("cmdrelaxation").vw.setTop((int)((0.55)*height - views.get("cmdrelaxation").vw.getHeight()/2));
views.get("cmdvideo").vw.setLeft((int)((0.78)*width - views.get("cmdvideo").vw.getWidth()/2));
views.get("cmdvideo").vw.setTop((int)((0.55)*height - views.get("cmdvideo").vw.getHeight()/2));
views.get("cmdpictures").vw.setLeft((int)((0.92)*width - views.get("cmdpictures").vw.getWidth()/2));
views.get("cmdpictures").vw.setTop((int)((0.55)*height - views.get("cmdpictures").vw.getHeight()/2));
}
}
