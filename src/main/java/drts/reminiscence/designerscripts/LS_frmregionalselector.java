/*
 * Lays out the regional selector screen. The general routine scales every view, then places each
 * named view as a fraction of the screen's width and height. The other two routines only set the
 * text size of label1 and label2 to 28. A region map is built from a backing view, mapback, with
 * one view per region placed over it. Every region rectangle lies inside mapback's area, from 0.06
 * to 0.42 of width and 0.07 to 0.88 of height. Each views.get must find its key, or the chained
 * .vw access throws a NullPointerException.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmregionalselector{

/**
 * Sets only the scale rate and the two labels' text size; it moves no view.
 */
public static void LS_960x552_1( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label1").vw)).setTextSize(28f);
		
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label2").vw)).setTextSize(28f);
		
    
}
public static void LS_1920x1104_2( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
        LayoutBuilder.setScaleRate(0.3d);
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label1").vw)).setTextSize(28f);
		
    
    	((LayoutBuilder.DesignerTextSizeMethod)(views.get("label2").vw)).setTextSize(28f);
		
    
}
/**
 * Each placement below follows one pattern: left or top is a fraction of width or height, and
 * width or height is the right or bottom fraction minus the left or top fraction, both computed as
 * doubles before a single truncation to int.
 */
public static void LS_general( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
    LayoutBuilder.setScaleRate(0.3d);
		
		// Runs after setScaleRate so scaling uses the 0.3 rate; the explicit left, top, width and
		// height set below then replace what scaling gave those views.
		LayoutBuilder.scaleAll(views);
	

		
		views.get("label1").vw.setLeft((int)(0.02d*width));
		
		// Because the difference is truncated once, the right edge can land a pixel short: at
		// width 960, left is (int)19.2 = 19 and width is (int)(432 - 19.2) = 412, so the label
		// ends at 431, not 432.
		views.get("label1").vw.setWidth((int)((0.45d*width)-(0.02d*width)));
		
		views.get("label1").vw.setTop((int)(0.89d*height));
		
		// At height 552 this gives top (int)491.28 = 491 and height (int)(540.96 - 491.28) = 49, a
		// strip near the bottom of the screen.
		views.get("label1").vw.setHeight((int)((0.98d*height)-(0.89d*height)));
	

		
		views.get("label2").vw.setLeft((int)(0.54d*width));
		
		views.get("label2").vw.setWidth((int)((0.87d*width)-(0.54d*width)));
		
		views.get("label2").vw.setTop((int)(0.03d*height));
		
		views.get("label2").vw.setHeight((int)((0.12d*height)-(0.03d*height)));
	

		
		// The city list fills the right half below label2, from 0.48 to 0.99 of width and 0.15 to
		// 0.99 of height, beside the map on the left.
		views.get("lstcitylist").vw.setLeft((int)(0.48d*width));
		
		views.get("lstcitylist").vw.setWidth((int)((0.99d*width)-(0.48d*width)));
		
		views.get("lstcitylist").vw.setTop((int)(0.15d*height));
		
		views.get("lstcitylist").vw.setHeight((int)((0.99d*height)-(0.15d*height)));
	

		
		views.get("cmdback").vw.setLeft((int)(0.87d*width));
		
		views.get("cmdback").vw.setWidth((int)((0.99d*width)-(0.87d*width)));
		
		views.get("cmdback").vw.setTop((int)(0.01d*height));
		
		views.get("cmdback").vw.setHeight((int)((0.12d*height)-(0.01d*height)));
	

		
		views.get("mapback").vw.setLeft((int)(0.06d*width));
		
		views.get("mapback").vw.setWidth((int)((0.42d*width)-(0.06d*width)));
		
		views.get("mapback").vw.setTop((int)(0.07d*height));
		
		views.get("mapback").vw.setHeight((int)((0.88d*height)-(0.07d*height)));
	

		
		// The region views from here on sit over mapback, and some rectangles overlap, such as
		// eastmidlands with midlands; which one lies on top is not set by this script.
		views.get("scotland").vw.setLeft((int)(0.1697d*width));
		
		views.get("scotland").vw.setWidth((int)((0.316d*width)-(0.1697d*width)));
		
		views.get("scotland").vw.setTop((int)(0.085d*height));
		
		views.get("scotland").vw.setHeight((int)((0.451d*height)-(0.085d*height)));
	

		
		views.get("ireland").vw.setLeft((int)(0.064d*width));
		
		views.get("ireland").vw.setWidth((int)((0.19699999999999998d*width)-(0.064d*width)));
		
		views.get("ireland").vw.setTop((int)(0.36200000000000004d*height));
		
		views.get("ireland").vw.setHeight((int)((0.743d*height)-(0.36200000000000004d*height)));
	

		
		views.get("northernireland").vw.setLeft((int)(0.12300000000000001d*width));
		
		views.get("northernireland").vw.setWidth((int)((0.212d*width)-(0.12300000000000001d*width)));
		
		views.get("northernireland").vw.setTop((int)(0.37200000000000005d*height));
		
		views.get("northernireland").vw.setHeight((int)((0.522d*height)-(0.37200000000000005d*height)));
	

		
		views.get("northeast").vw.setLeft((int)(0.281d*width));
		
		views.get("northeast").vw.setWidth((int)((0.36700000000000005d*width)-(0.281d*width)));
		
		views.get("northeast").vw.setTop((int)(0.33d*height));
		
		views.get("northeast").vw.setHeight((int)((0.58d*height)-(0.33d*height)));
	

		
		views.get("northwest").vw.setLeft((int)(0.258d*width));
		
		views.get("northwest").vw.setWidth((int)((0.32d*width)-(0.258d*width)));
		
		views.get("northwest").vw.setTop((int)(0.386d*height));
		
		views.get("northwest").vw.setHeight((int)((0.61d*height)-(0.386d*height)));
	

		
		views.get("midlands").vw.setLeft((int)(0.26899999999999996d*width));
		
		views.get("midlands").vw.setWidth((int)((0.37799999999999995d*width)-(0.26899999999999996d*width)));
		
		views.get("midlands").vw.setTop((int)(0.53d*height));
		
		views.get("midlands").vw.setHeight((int)((0.71d*height)-(0.53d*height)));
	

		
		views.get("eastmidlands").vw.setLeft((int)(0.33d*width));
		
		views.get("eastmidlands").vw.setWidth((int)((0.373d*width)-(0.33d*width)));
		
		views.get("eastmidlands").vw.setTop((int)(0.499d*height));
		
		views.get("eastmidlands").vw.setHeight((int)((0.565d*height)-(0.499d*height)));
	

		
		views.get("wales").vw.setLeft((int)(0.21d*width));
		
		views.get("wales").vw.setWidth((int)((0.295d*width)-(0.21d*width)));
		
		views.get("wales").vw.setTop((int)(0.545d*height));
		
		views.get("wales").vw.setHeight((int)((0.75d*height)-(0.545d*height)));
	

		
		views.get("southeast").vw.setLeft((int)(0.303d*width));
		
		views.get("southeast").vw.setWidth((int)((0.41600000000000004d*width)-(0.303d*width)));
		
		views.get("southeast").vw.setTop((int)(0.583d*height));
		
		views.get("southeast").vw.setHeight((int)((0.825d*height)-(0.583d*height)));
	

		
		// The greaterlondon rectangle, 0.341 to 0.39 of width and 0.69 to 0.776 of height, lies
		// wholly inside southeast's rectangle, 0.303 to 0.416 and 0.583 to 0.825.
		views.get("greaterlondon").vw.setLeft((int)(0.341d*width));
		
		views.get("greaterlondon").vw.setWidth((int)((0.39d*width)-(0.341d*width)));
		
		views.get("greaterlondon").vw.setTop((int)(0.69d*height));
		
		views.get("greaterlondon").vw.setHeight((int)((0.7759999999999999d*height)-(0.69d*height)));
	

		
		views.get("southwest").vw.setLeft((int)(0.193d*width));
		
		views.get("southwest").vw.setWidth((int)((0.327d*width)-(0.193d*width)));
		
		views.get("southwest").vw.setTop((int)(0.6629999999999999d*height));
		
		views.get("southwest").vw.setHeight((int)((0.875d*height)-(0.6629999999999999d*height)));
	

		
		views.get("worldwide").vw.setLeft((int)(0.06d*width));
		
		views.get("worldwide").vw.setWidth((int)((0.14d*width)-(0.06d*width)));
		
		views.get("worldwide").vw.setTop((int)(0.78d*height));
		
		views.get("worldwide").vw.setHeight((int)((0.88d*height)-(0.78d*height)));
	

		
		// channelisle is the smallest region box, 0.03 of width by 0.05 of height: at 960x552,
		// width is (int)28.8 = 28 and height is (int)27.6 = 27.
		views.get("channelisle").vw.setLeft((int)(0.38d*width));
		
		views.get("channelisle").vw.setWidth((int)((0.41d*width)-(0.38d*width)));
		
		views.get("channelisle").vw.setTop((int)(0.8d*height));
		
		views.get("channelisle").vw.setHeight((int)((0.85d*height)-(0.8d*height)));
	

    
}
}
