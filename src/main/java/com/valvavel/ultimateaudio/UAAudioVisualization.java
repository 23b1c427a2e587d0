/*
 * Wraps an Android Visualizer bound to one audio session and exposes its capture size, enabled
 * state, FFT and waveform reads to B4A code. initialize creates the Visualizer, so every instance
 * method except getCaptureSizeRange and getMaxCaptureRate needs initialize called first. release
 * frees it. Each new instance also runs snoop once while its fields are set up.
 */
package com.valvavel.ultimateaudio;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.Log;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

@BA.ShortName("UAVisualization")
public class UAAudioVisualization {
	
	private String eventName; 
	private BA ba;
	private Visualizer audioVisualizer;
		
	protected short mAudioData[] = new short[1024];
	/**
	 * Runs at construction, before initialize, and the result is only kept in this field.
	 */
	int res = snoop(mAudioData, 0);
	
	public void initialize(final BA ba, String EventName, int audioSession){
		this.ba = ba;
		eventName = EventName.toLowerCase(BA.cul);
		
		Log.i("B4A","UltimateAudio has been initialized.");
		
		audioVisualizer = new Visualizer(audioSession);
	}
	
	/**
	 * Looks up MediaPlayer.snoop by reflection, calls it, and parses the returned object's text as
	 * an int. Any failure, such as a missing method or a non-numeric result, prints the stack
	 * trace and returns the starting value 1.
	 */
	public int snoop(short[] outData, int kind) {
	    int result = 1;

	    try {
	        Method method = MediaPlayer.class.getMethod("snoop",
	                new Class[] { outData.getClass(), int.class });
	        method.setAccessible(true);
	        Object retobj = method.invoke(MediaPlayer.class, outData,
	                kind);
	        String val = retobj.toString();
	        result = Integer.parseInt(val);

	    } catch (Exception e) {
	        e.printStackTrace();

	    }
	    return result;
	}
	
	public int getCaptureSize(){
		return audioVisualizer.getCaptureSize();
	}
	
	public int[] getCaptureSizeRange(){
		return Visualizer.getCaptureSizeRange();
	}
	
	public boolean getEnabled(){
		return audioVisualizer.getEnabled();
	}
	
	public int getFft(byte[] fft){
		return audioVisualizer.getFft(fft);
	}
	
	public int getMaxCaptureRate(){
		return Visualizer.getMaxCaptureRate();
	}
	
	public int getSamplingRate(){
		return audioVisualizer.getSamplingRate();
	}
	
	public int getWaveForm(byte[] waveform){
		return audioVisualizer.getWaveForm(waveform);
	}
	
	public void release(){
		audioVisualizer.release();
	}
	
	public int setCaptureSize(int size){
		return audioVisualizer.setCaptureSize(size);
	}
	
	public int setEnabled(boolean enabled){
		return audioVisualizer.setEnabled(enabled);
	}
	
}
