package org.ispeech;

import android.content.Context;

import org.ispeech.error.BusyException;
import org.ispeech.error.InvalidApiKeyException;
import org.ispeech.error.NoNetworkException;

/**
 * STAND-IN for the iSpeech speech service, which cannot be had here: it plays nothing, and tells
 * its listener that play started and succeeded.
 */
public class SpeechSynthesis {
    private SpeechSynthesisEvent event;

    public static SpeechSynthesis getInstance(Context context) throws InvalidApiKeyException {
        return new SpeechSynthesis();
    }

    public void setSpeechSynthesisEvent(SpeechSynthesisEvent event) {
        this.event = event;
    }

    public void setStreamType(int streamType) {
    }

    public void setVoiceType(String voiceType) {
    }

    public void addOptionalCommand(String command, String value) {
    }

    public void speak(String text) throws BusyException, NoNetworkException {
        if (event != null) {
            event.onPlayStart();
            event.onPlaySuccessful();
        }
    }
}
