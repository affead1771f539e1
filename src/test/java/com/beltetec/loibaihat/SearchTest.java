/*
 * Robolectric tests of song search: the quick-search bar on the main screen, driven by typing into
 * its text field, and the search-results screen, started with ACTION_SEARCH intents. The
 * quick-search tests reach the bar's inner text field, message line and results list by walking
 * its child views, and read them back only after each typed change has been handed to idle(). The
 * results screen is driven through its ActivityController: setup() for the first query, newIntent
 * for later ones.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.SearchResultsActivity;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.searchview.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {
    /**
     * Application context, used here for shared preferences and SongDao lookups.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void quickSearchShowsCountAndOpensAResult() throws Exception {
        MainActivity main = startApp();
        // "ly" matches two songs, so the count message and the adapter size must both say 2.
        type(main, "ly");
        assertEquals("Tìm thấy 2 bài hát.", message(main));
        RecyclerView results = results(main);
        assertEquals(2, results.getAdapter().getItemCount());

        // The list is never laid out here, so the second row is created and bound by hand;
        // position 1 is therefore the song the click is expected to open.
        RecyclerView.ViewHolder holder = results.getAdapter().createViewHolder(results, 0);
        bind(results, holder, 1);
        holder.itemView.performClick();
        Intent opened = nextStarted(main);
        assertEquals(SongDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lý ngựa ô", opened.getStringExtra("SONG_NAME"));

        // onActivityResult is protected, so it is called by reflection. Request code 100 is the
        // code SearchView's voice button passes to startActivityForResult, and the first
        // recognised phrase is expected to fill the field and run a search.
        Method onActivityResult = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Amazing")));
        onActivityResult.invoke(main, 100, Activity.RESULT_OK, voice);
        assertEquals("Amazing", input(main).getText().toString());
        assertEquals("Tìm thấy 1 bài hát.", message(main));
    }

    @Test
    public void quickSearchRules() {
        // The limit is stored as a string; "1" caps results at one, so "ly", which finds two songs
        // in the first test, must report one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("num_result_song", "1").commit();
        MainActivity main = startApp();
        type(main, "   ");
        // SearchView keeps its results list GONE until an adapter is set, so GONE here shows that
        // blank input never produced an adapter.
        assertEquals("blank input does nothing", View.GONE, ((View) results(main)).getVisibility());
        type(main, "ly");
        assertEquals("the limit preference", "Tìm thấy 1 bài hát.", message(main));
        // Removing the key brings back the default limit for the remaining steps.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("num_result_song").commit();
        // Leading, trailing and repeated spaces must reduce to "ly cay", which matches a single
        // song.
        type(main, "  ly    cay ");
        assertEquals("runs of spaces collapse", "Tìm thấy 1 bài hát.", message(main));
        type(main, "hk");
        assertEquals("two letters match the shortcut prefix", "Tìm thấy 1 bài hát.", message(main));
        bind(results(main), results(main).getAdapter().createViewHolder(results(main), 0), 0);
        type(main, "  ");
        assertEquals("blank input keeps the last results", "Tìm thấy 1 bài hát.", message(main));
        // A query with no match changes the message and empties the adapter instead of keeping the
        // previous rows.
        type(main, "zz");
        assertEquals("Không tìm thấy bài hát nào.", message(main));
        assertEquals(0, results(main).getAdapter().getItemCount());
    }

    @Test
    public void searchResultsScreenListsOpensAndTogglesFavourites() {
        startApp();
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "  ly ")).setup();
        SearchResultsActivity search = controller.get();
        ListView list = search.findViewById(R.id.listSong);
        assertEquals(2, list.getAdapter().getCount());
        // The subtitle shows the query exactly as received, spaces included, even though the
        // search itself ignores them.
        assertEquals("Từ khóa \"  ly \"", ((Toolbar) search.findViewById(R.id.tool_bar)).getSubtitle().toString());

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("Lý cây đa", nextStarted(search).getStringExtra("SONG_NAME"));

        // The first row is song id 2; its liked mark becomes visible only after the list reloads.
        longPressAndConfirm(list, 0);
        assertTrue(SongDao.isLiked(context, 2));
        assertEquals("rerun on RefreshEvent", View.VISIBLE, row(list, 0).findViewById(R.id.image_like).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.image_like).getVisibility());

        // A one-character query leaves the earlier two-row adapter untouched.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "l"));
        assertEquals("one character does not search", 2, list.getAdapter().getCount());
        // Runs the rest of the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void searchResultsScreenIgnoresOtherIntentsAndShortQueries() {
        startApp();
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "l")).setup();
        SearchResultsActivity search = controller.get();
        // A one-character first query means no adapter is set at all.
        assertNull(((ListView) search.findViewById(R.id.listSong)).getAdapter());
        // Only ACTION_SEARCH is handled; a valid query sent with ACTION_VIEW still leaves the list
        // without an adapter.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.QUERY, "ly"));
        assertNull(((ListView) search.findViewById(R.id.listSong)).getAdapter());
    }

    /**
     * Casts away the adapter's wildcard type so onBindViewHolder can take a plain ViewHolder; the
     * holder must come from the same adapter's createViewHolder.
     */
    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView results, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) results.getAdapter()).onBindViewHolder(holder, position);
    }

    private static SearchView searchView(MainActivity main) {
        return main.findViewById(R.id.beltetec_search);
    }

    private static EditText input(MainActivity main) {
        return find(searchView(main), EditText.class);
    }

    private static RecyclerView results(MainActivity main) {
        return find(searchView(main), RecyclerView.class);
    }

    /**
     * Reads the bar's second child, which in SearchView's layout (input row, message line, results
     * list) is the message line; it returns the last text set even while that line is hidden.
     */
    private static String message(MainActivity main) {
        SearchView bar = searchView(main);
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    /**
     * setText fires SearchView's text watcher, which passes each change to onQueryTextChange;
     * idle() is then called before the caller reads anything back.
     */
    private static void type(MainActivity main, String text) {
        input(main).setText(text);
        idle();
    }

    /**
     * Depth-first search that returns the first descendant of the given type, or null when there
     * is none. It does not descend into RecyclerViews, so views inside result rows are never
     * returned in place of the bar's own EditText or list.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup && !(child instanceof RecyclerView)) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
