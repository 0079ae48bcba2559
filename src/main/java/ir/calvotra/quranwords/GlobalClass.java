package ir.calvotra.quranwords;

import android.app.Application;

/**
 * The application object: what one screen hands to the next.
 */
public class GlobalClass extends Application {
    /** The lesson (page) picked on the lessons screen, 1-based. */
    public int pageSelected;
    /** The word picked in a list; -1 when none was, and set back to -1 when a reminder names a word. */
    public int wordId = -1;
    /** The reminder loop that MyService runs, one for the whole app. */
    public Thread reminder;
}
