// Stand-in for the B4A Phone library's Phone and PhoneWakeState (written from this app's calls).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static AudioManager audio() {
        return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Sets a stream's volume (channel 3 = music), kept within 0 and the stream's maximum. */
    public void SetVolume(int channel, int volume, boolean showUI) {
        AudioManager am = audio();
        int v = Math.max(0, Math.min(volume, am.getStreamMaxVolume(channel)));
        am.setStreamVolume(channel, v, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public int GetVolume(int channel) {
        return audio().getStreamVolume(channel);
    }

    /** Keeps the screen on with one process-wide wake lock; a new KeepAlive replaces the previous one. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock lock;

        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            lock = pm.newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PhoneWakeState:KeepAlive");
            lock.acquire();
        }

        public void ReleaseKeepAlive() {
            if (lock != null && lock.isHeld()) lock.release();
            lock = null;
        }
    }
}
