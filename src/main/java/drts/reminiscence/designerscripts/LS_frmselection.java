/*
 * Lays out the selection screen. The general routine scales all views, then places the topic title
 * and its description as stacked bands, pins imageview1 to the bottom-right corner and puts
 * cmdback at the top right. The three other routines only set the title's text size to 32.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmselection{

public static void LS_1024x552_1( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("lblselectiontopic").vw)).setTextSize(32f);
		
    
}
public static void LS_960x552_1( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("lblselectiontopic").vw)).setTextSize(32f);
		
    
}
public static void LS_1920x1104_2( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("lblselectiontopic").vw)).setTextSize(32f);
		
    
}
public static void LS_general( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
    LayoutBuilder.setScaleRate(0.3d);
		
		// Must come before the imageview1 placement, which reads the view's width and height as
		// scaling left them.
		LayoutBuilder.scaleAll(views);
	

		
		views.get("lblselectiontopic").vw.setLeft((int)(0.02d*width));
		
		views.get("lblselectiontopic").vw.setWidth((int)((0.8d*width)-(0.02d*width)));
		
		views.get("lblselectiontopic").vw.setTop((int)(0.05d*height));
		
		views.get("lblselectiontopic").vw.setHeight((int)((0.13d*height)-(0.05d*height)));
	

		
		// The description starts at 0.13 of height, exactly where the title's band ends.
		views.get("lblselectiontopicdesc").vw.setLeft((int)(0.02d*width));
		
		views.get("lblselectiontopicdesc").vw.setWidth((int)((0.8d*width)-(0.02d*width)));
		
		views.get("lblselectiontopicdesc").vw.setTop((int)(0.13d*height));
		
		views.get("lblselectiontopicdesc").vw.setHeight((int)((0.2d*height)-(0.13d*height)));
	

		
		// Pins the image's right edge to the screen edge using its own width: at width 1024 and an
		// image 200 wide, left is 1024 - 200 = 824.
		views.get("imageview1").vw.setLeft((int)((1.0d*width)-(views.get("imageview1").vw.getWidth())));
		
		views.get("imageview1").vw.setTop((int)((1.0d*height)-(views.get("imageview1").vw.getHeight())));
	

		
		views.get("cmdback").vw.setLeft((int)(0.86d*width));
		
		views.get("cmdback").vw.setWidth((int)((0.995d*width)-(0.86d*width)));
		
		views.get("cmdback").vw.setTop((int)(0.01d*height));
		
		views.get("cmdback").vw.setHeight((int)((0.14d*height)-(0.01d*height)));
	

    
}
}
