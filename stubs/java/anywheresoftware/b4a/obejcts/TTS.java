// Stand-in for the B4A TTS library (written from this app's calls).
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

/** Text to speech: <event>_ready(success) is raised when the engine answers its initialisation. */
public class TTS {
    private TextToSpeech tts;

    public void Initialize(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(Locale.US) + "_ready";
        tts = new TextToSpeech(BA.applicationContext,
                status -> ba.raiseEvent(TTS.this, event, status == TextToSpeech.SUCCESS));
    }

    /** Speaks the text; clearQueue drops what is still queued, otherwise the text is queued after it. */
    public void Speak(CharSequence text, boolean clearQueue) {
        tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }
}
