/*
 * Builds the drawer's list of four section titles and reports the tapped position, 0 to 3 in title
 * order, to the host activity, which must implement NavigationDrawerCallbacks. The host calls
 * setUp once the views exist. setUp stores the drawer layout and container that the click handler
 * and isDrawerOpen use, and wires an ActionBarDrawerToggle so the action bar's home button opens
 * and closes the drawer.
 */
package ir.calvotra.quranwords;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * The navigation drawer: lessons, favourites, search and about, in the order the host activity
 * switches on.
 */
public class NavigationDrawerFragment extends Fragment {

    /** Implemented by the activities that hold the drawer. */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the callbacks.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_surah, R.id.txt_row,
                new String[]{getString(R.string.title_section1), getString(R.string.title_section2),
                        getString(R.string.title_section3), getString(R.string.title_section4)}));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing before the callback means the drawer is already shut when the host opens
                // another screen or comes back to this one.
                mDrawerLayout.closeDrawer(mFragmentContainerView);
                mCallbacks.onNavigationDrawerItemSelected(position);
            }
        });
        return drawerListView;
    }

    /** Ties the drawer to its layout and to the action bar's home button. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState sets the toggle's indicator to match whether the drawer is open at this
        // moment.
        mDrawerToggle.syncState();
        // Menu callbacks reach this fragment only from here on, so onOptionsItemSelected is not
        // called before the toggle exists.
        setHasOptionsMenu(true);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button, and any other item falls through to the default
        // handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
