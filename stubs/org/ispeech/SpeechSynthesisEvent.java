package org.ispeech;

/** STAND-IN for the iSpeech SDK's playback listener. */
public interface SpeechSynthesisEvent {
    void onPlaySuccessful();

    void onPlayStopped();

    void onPlayFailed(Exception e);

    void onPlayStart();

    void onPlayCanceled();
}
