// Stand-in for the VideoViewExtras library's VideoViewRelativeLayout (written from this app's calls).
package uk.co.martinpearman.b4a.videoviewextras;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A RelativeLayout that holds a VideoView filling it, centred. */
public class VideoViewRelativeLayout extends AbsObjectWrapper<RelativeLayout> {
    public void Initialize(BA ba) {
        setObject(new RelativeLayout(ba.context));
    }

    public void SetVideoView(VideoView videoView) {
        if (videoView.getParent() instanceof ViewGroup) ((ViewGroup) videoView.getParent()).removeView(videoView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        getObject().addView(videoView, lp);
    }
}
