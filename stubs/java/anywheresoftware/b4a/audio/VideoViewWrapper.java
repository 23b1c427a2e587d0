// Stand-in for the B4A Audio library's VideoViewWrapper (written from this app's calls).
package anywheresoftware.b4a.audio;

import android.widget.MediaController;
import android.widget.VideoView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.util.Locale;

/** A VideoView; <event>_complete is raised when a video plays to its end. */
public class VideoViewWrapper extends AbsObjectWrapper<VideoView> {
    public void Initialize(final BA ba, String eventName) {
        final VideoView v = new VideoView(ba.context);
        final String event = eventName.toLowerCase(Locale.US) + "_complete";
        v.setOnCompletionListener(mp -> ba.raiseEvent(v, event));
        setObject(v);
    }

    public void LoadVideo(String dir, String fileName) {
        getObject().setVideoPath(new File(dir, fileName).getPath());
    }

    public void setMediaControllerEnabled(boolean enabled) {
        VideoView v = getObject();
        v.setMediaController(enabled ? new MediaController(v.getContext()) : null);
    }

    public void Play() {
        getObject().start();
    }

    public void Pause() {
        getObject().pause();
    }

    public void Stop() {
        getObject().stopPlayback();
    }

    public boolean IsPlaying() {
        return getObject().isPlaying();
    }
}
