package com.pushpole.sdk;

import android.content.Context;

/** STAND-IN for the PushPole push service, which cannot be had here: it receives no notices. */
public class PushPole {
    public static void initialize(Context context, boolean showDialog) {
    }
}
