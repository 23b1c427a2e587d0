/*
 * Lays out the image viewer in one method. After scaling all views, it pins a row of small
 * controls and a title along the top, and a narrate button and imgpin at the bottom left. It also
 * places two panels and two labels using fractions of width and height, and centers panmrecall.
 * lbltitle's width is taken from imgfav's left edge, so imgfav must be placed first.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmimageviewer {
// ================ Generated Code ===================

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// cmdexit touches the top-right corner, running from 0.94 of width to the full width and from 0 to
// 0.07 of height; cmdrecall and imgfav sit to its left at 0.01 to 0.06 of height.
views.get("cmdexit").vw.setLeft((int)((0.94)*width));
views.get("cmdexit").vw.setWidth((int)((1.0*width) - (0.94*width)));
views.get("cmdexit").vw.setTop((int)((0)*height));
views.get("cmdexit").vw.setHeight((int)((0.07 - 0)*height));
views.get("cmdrecall").vw.setLeft((int)((0.88)*width));
views.get("cmdrecall").vw.setWidth((int)((0.92*width) - (0.88*width)));
views.get("cmdrecall").vw.setTop((int)((0.01)*height));
views.get("cmdrecall").vw.setHeight((int)((0.06*height) - (0.01*height)));
views.get("imgfav").vw.setLeft((int)((0.825)*width));
views.get("imgfav").vw.setWidth((int)((0.87*width) - (0.825*width)));
views.get("imgfav").vw.setTop((int)((0.01)*height));
views.get("imgfav").vw.setHeight((int)((0.06*height) - (0.01*height)));
views.get("cmdnarrate").vw.setLeft((int)((0.06)*width));
views.get("cmdnarrate").vw.setWidth((int)((0.11*width) - (0.06*width)));
views.get("cmdnarrate").vw.setTop((int)((0.93)*height));
views.get("cmdnarrate").vw.setHeight((int)((0.995*height) - (0.93*height)));
views.get("panpopup2").vw.setLeft((int)((0.46)*width));
views.get("panpopup2").vw.setWidth((int)((0.84*width) - (0.46*width)));
views.get("panpopup2").vw.setTop((int)((0.02)*height));
views.get("panpopup2").vw.setHeight((int)((0.25*height) - (0.02*height)));
views.get("lbltitle").vw.setLeft((int)((0.04)*width));
// The title ends where imgfav begins: at width 1000 imgfav starts at 825, so the title is 825 - 40
// = 785 wide.
views.get("lbltitle").vw.setWidth((int)(views.get("imgfav").vw.getLeft() - (0.04*width)));
views.get("lbltitle").vw.setTop((int)((0)*height));
views.get("lbltitle").vw.setHeight((int)((0.06 - 0)*height));
// imgpin keeps its scaled size; subtracting its height puts its bottom edge on the bottom of the
// area, with left at 0.
views.get("imgpin").vw.setTop((int)((1)*height - (views.get("imgpin").vw.getHeight())));
views.get("imgpin").vw.setLeft((int)((0)*width));
views.get("panpopup").vw.setLeft((int)((0.02)*width));
views.get("panpopup").vw.setWidth((int)((0.98*width) - (0.02*width)));
views.get("panpopup").vw.setTop((int)((0.6)*height));
views.get("panpopup").vw.setHeight((int)((0.98*height) - (0.6*height)));
views.get("lbldescription").vw.setLeft((int)((0.02)*width));
views.get("lbldescription").vw.setWidth((int)((0.95*width) - (0.02*width)));
views.get("lbldescription").vw.setTop((int)((0.04)*height));
views.get("lbldescription").vw.setHeight((int)((0.25*height) - (0.04*height)));
views.get("lbluserdesc").vw.setLeft((int)((0.01)*width));
views.get("lbluserdesc").vw.setWidth((int)((0.37*width) - (0.01*width)));
views.get("lbluserdesc").vw.setTop((int)((0.09)*height));
views.get("lbluserdesc").vw.setHeight((int)((0.21*height) - (0.09*height)));
// panmrecall keeps its scaled size and is centered on both axes, using integer halves of its width
// and height.
views.get("panmrecall").vw.setLeft((int)((0.5)*width - views.get("panmrecall").vw.getWidth()/2));
views.get("panmrecall").vw.setTop((int)((0.5)*height - views.get("panmrecall").vw.getHeight()/2));
}
}
