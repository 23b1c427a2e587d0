/*
 * Lays out the topics screen. The general routine scales first, then places a title band at top
 * left, a full-width label2 strip along the bottom, imageview1 in the bottom-right corner and
 * cmdback at top right. The three other routines only set label1's text size to 32.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmtopics{

public static void LS_1024x552_1( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label1").vw)).setTextSize(32f);
		
    
}
public static void LS_960x552_1( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label1").vw)).setTextSize(32f);
		
    
}
public static void LS_1920x1104_2( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label1").vw)).setTextSize(32f);
		
    
}
public static void LS_general( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
    LayoutBuilder.setScaleRate(0.3d);
		
		LayoutBuilder.scaleAll(views);
	

		
		views.get("label1").vw.setLeft((int)(0.02d*width));
		
		views.get("label1").vw.setWidth((int)((0.8d*width)-(0.02d*width)));
		
		views.get("label1").vw.setTop((int)(0.05d*height));
		
		views.get("label1").vw.setHeight((int)((0.13d*height)-(0.05d*height)));
	

		
		// Spans the full width, left 0 and width equal to width; at height 552 its top is
		// (int)529.92 = 529 and its height (int)(552 - 529.92) = 22.
		views.get("label2").vw.setLeft((int)(0.0d*width));
		
		views.get("label2").vw.setWidth((int)((1.0d*width)-(0.0d*width)));
		
		views.get("label2").vw.setTop((int)(0.96d*height));
		
		views.get("label2").vw.setHeight((int)((1.0d*height)-(0.96d*height)));
	

		
		// Both coordinates come from the image's own scaled size, so these two lines can run in
		// either order; the image overlaps label2's strip whenever it is taller than 0.04 of
		// height.
		views.get("imageview1").vw.setTop((int)((1.0d*height)-(views.get("imageview1").vw.getHeight())));
		
		views.get("imageview1").vw.setLeft((int)((1.0d*width)-(views.get("imageview1").vw.getWidth())));
	

		
		views.get("cmdback").vw.setLeft((int)(0.86d*width));
		
		views.get("cmdback").vw.setWidth((int)((0.995d*width)-(0.86d*width)));
		
		views.get("cmdback").vw.setTop((int)(0.01d*height));
		
		views.get("cmdback").vw.setHeight((int)((0.14d*height)-(0.01d*height)));
	

    
}
}
