/*
 * Array adapter that shows each string in a row inflated from the given layout, set in the Uthman
 * font. The row whose position equals the saved last-read page is drawn red and every other row
 * black.
 */
package ir.calvotra.quranwords;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PagesCustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;
    private final int listRowId;
    public boolean PagesOfJoz = true;
    public boolean WordsList = false;
    public int CurrentPage = -1;

    public PagesCustomList(Activity context,
                           String[] web, Integer[] imageId, int rsrcId) {
        super(context, rsrcId, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.listRowId = rsrcId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call instead of reusing the given view, and the font is
        // loaded from assets each time.
        View rowView = inflater.inflate(listRowId, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt_row);

        txtTitle.setText(web[position]);

        // Uthman font for words
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.ttf");
        txtTitle.setTypeface(custom_font);

        // Get last read page num
        int CurrentPage = PreferenceManager.getDefaultSharedPreferences(context).getInt("lastReadPageNum", -1);

        // This local shadows the public CurrentPage field. With no saved page it is -1, so no row
        // is red; a saved 3 turns the fourth row red.
        if (CurrentPage == position) {
            txtTitle.setTextColor(Color.RED);
        } else {
            txtTitle.setTextColor(Color.BLACK);
        }

        return rowView;
    }
}
