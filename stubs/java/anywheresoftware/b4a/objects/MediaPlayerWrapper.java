// Stand-in for the B4A runtime's MediaPlayerWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;

/** Plays one file; raises "<name>_complete" when playback ends. */
public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	private BA ba;
	private String eventName;
	private boolean loaded, stopped;

	/** A new player that raises events on ba. */
	public void Initialize2(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		Initialize();
	}

	/** A new player (keeps the event target of an earlier Initialize2). */
	public void Initialize() {
		if (getObject() != null)
			getObject().release();
		setObject(new MediaPlayer());
		loaded = stopped = false;
	}

	/** dir is a folder or File.DirAssets. */
	public void Load(String dir, String fileName) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		loaded = false;
		if (anywheresoftware.b4a.objects.streams.File.getDirAssets().equals(dir)) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
			try {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
		} else {
			mp.setDataSource(new java.io.File(dir, fileName).getAbsolutePath());
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				if (ba != null)
					ba.raiseEvent(MediaPlayerWrapper.this, eventName + "_complete");
			}
		});
		mp.prepare();
		loaded = true;
		stopped = false;
	}

	public void Play() throws IOException {
		// B4A requires Load again after Stop before playing; this stub instead re-prepares the
		// stopped player here, so Play works straight after Stop.
		if (stopped) {
			getObject().prepare();
			stopped = false;
		}
		getObject().start();
	}

	public void Pause() {
		if (IsPlaying())
			getObject().pause();
	}

	public void Stop() {
		if (getObject() == null || !loaded || stopped) return;
		try {
			getObject().stop();
			stopped = true;
		} catch (IllegalStateException ignored) {
		}
	}

	public void Release() {
		if (getObject() != null)
			getObject().release();
		setObject(null);
		loaded = false;
	}

	public void setLooping(boolean looping) {
		if (getObject() != null)
			getObject().setLooping(looping);
	}

	public boolean IsPlaying() {
		try {
			return getObject() != null && getObject().isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public int getPosition() {
		return getObject() == null ? 0 : getObject().getCurrentPosition();
	}

	public void setPosition(int ms) {
		getObject().seekTo(ms);
	}

	public int getDuration() {
		return getObject() == null ? 0 : getObject().getDuration();
	}
}
