package org.ispeech.error;

/** STAND-IN for the iSpeech SDK's exception of that name. */
public class NoNetworkException extends Exception {
}
