/*
 * Lays out the video viewer screen with one general routine. It scales first, then places the
 * title and favourite image along the top, a column of cmdplay, cmdpause and cmdback on the right,
 * a popup panel and a user description label.
 */
package drts.reminiscence.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmvideoviewer{

public static void LS_general( LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
    LayoutBuilder.setScaleRate(0.3d);
		
		LayoutBuilder.scaleAll(views);
	

		
		views.get("lbltitle").vw.setLeft((int)(0.1d*width));
		
		views.get("lbltitle").vw.setWidth((int)((0.6d*width)-(0.1d*width)));
		
		views.get("lbltitle").vw.setTop((int)(0.05d*height));
		
		views.get("lbltitle").vw.setHeight((int)((0.11d*height)-(0.05d*height)));
	

		
		views.get("cmdback").vw.setLeft((int)(0.83d*width));
		
		views.get("cmdback").vw.setWidth((int)((0.92d*width)-(0.83d*width)));
		
		// None of the three buttons gets a height here, so each keeps the height scaling gave it;
		// only their tops differ, at 0.23, 0.38 and 0.74 of height.
		views.get("cmdback").vw.setTop((int)(0.74d*height));
	

		
		views.get("cmdpause").vw.setLeft((int)(0.83d*width));
		
		views.get("cmdpause").vw.setWidth((int)((0.92d*width)-(0.83d*width)));
		
		views.get("cmdpause").vw.setTop((int)(0.38d*height));
	

		
		views.get("cmdplay").vw.setLeft((int)(0.83d*width));
		
		views.get("cmdplay").vw.setWidth((int)((0.92d*width)-(0.83d*width)));
		
		views.get("cmdplay").vw.setTop((int)(0.23d*height));
	

		
		views.get("imgfav").vw.setLeft((int)(0.76d*width));
		
		views.get("imgfav").vw.setWidth((int)((0.81d*width)-(0.76d*width)));
		
		views.get("imgfav").vw.setTop((int)(0.05d*height));
		
		views.get("imgfav").vw.setHeight((int)((0.11d*height)-(0.05d*height)));
	

		
		// panpopup covers 0.5 to 0.8 of width and 0.07 to 0.29 of height, so it overlaps most of
		// imgfav (0.76 to 0.81, 0.05 to 0.11) and lies over it when shown.
		views.get("panpopup").vw.setLeft((int)(0.5d*width));
		
		views.get("panpopup").vw.setWidth((int)((0.8d*width)-(0.5d*width)));
		
		views.get("panpopup").vw.setTop((int)(0.07d*height));
		
		views.get("panpopup").vw.setHeight((int)((0.29d*height)-(0.07d*height)));
	

		
		// lbluserdesc spans 0.025 to 0.29 of width; at width 960 that is left (int)24.0 = 24 and
		// width (int)(278.4 - 24.0) = 254.
		views.get("lbluserdesc").vw.setLeft((int)(0.025d*width));
		
		views.get("lbluserdesc").vw.setWidth((int)((0.29d*width)-(0.025d*width)));
		
		views.get("lbluserdesc").vw.setTop((int)(0.1d*height));
		
		views.get("lbluserdesc").vw.setHeight((int)((0.215d*height)-(0.1d*height)));
	

    
}
}
