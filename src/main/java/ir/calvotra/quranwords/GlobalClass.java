package ir.calvotra.quranwords;

import android.app.Application;

/**
 * The application object: what one screen hands to the next.
 */
public class GlobalClass extends Application {
    /** The lesson (page) picked on the lessons screen, 1-based. */
    public int pageSelected;
    /** The word picked in a list; -1 when none was, as when a reminder opens the details. */
    public int wordId = -1;
}
