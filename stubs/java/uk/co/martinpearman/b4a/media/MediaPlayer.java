// Stand-in for the MediaPlayer library's VideoViewOnErrorListener (written from this app's calls).
package uk.co.martinpearman.b4a.media;

import android.widget.VideoView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.VideoViewWrapper;
import java.util.Locale;

public class MediaPlayer {
    /** Reports a VideoView's errors as <event>_error(what, extra); the sub's True marks the error handled. */
    public static class VideoViewOnErrorListener {
        public void SetOnErrorListener(VideoViewWrapper videoView, final BA ba, String eventName) {
            final String event = eventName.toLowerCase(Locale.US) + "_error";
            final VideoView v = videoView.getObject();
            v.setOnErrorListener((mp, what, extra) -> Boolean.TRUE.equals(ba.raiseEvent(v, event, what, extra)));
        }

        public void ClearOnErrorListener(VideoViewWrapper videoView) {
            videoView.getObject().setOnErrorListener(null);
        }
    }
}
