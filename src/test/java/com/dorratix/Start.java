/*
 * launch() builds MainActivity and pumps the main looper until the background download posts the
 * pager adapter. show() turns to a tab and idles so its fragment lays out, and rows() with texts()
 * flattens list items into strings. MainActivityTest relies on these helpers, and start() uses
 * them to print every tab.
 */
package com.dorratix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows: each tab's
 * title, then the rows of its list. Run it with `mvn -q test -Dtest=Start` while the data server
 * stand-in serves (see README.md); surefire's default patterns leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Indexed by tab position; 0 marks the third tab, which has no list, so show() returns null
     * and only its title is printed.
     */
    private static final int[] LISTS = {R.id.videos_found, R.id.videos_found2, 0, R.id.web_list};

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            ListView list = show(activity, tab, LISTS[tab]);
            if (list != null) {
                for (String row : rows(list)) {
                    System.out.println("  " + row);
                }
            }
        }
    }

    /** Builds MainActivity, then waits until its download is done and the pager has its tabs. */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Polls at most 200 times at 25 ms each, about 5 s; idling runs the posted runOnUiThread
        // task, and if the download is still pending the activity comes back without an adapter.
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Turns the pager to a tab and returns its list (none for id 0), once laid out. */
    static ListView show(MainActivity activity, int tab, int id) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Idling runs the pending fragment work, so findViewById can find the newly shown tab's
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        return id == 0 ? null : (ListView) activity.findViewById(id);
    }

    /** Each row of the list as its texts joined by " | ", as the list's adapter binds them. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time; a null adapter
            // gives an empty list.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Walks depth first: a TextView yields its text, and any other view must be a ViewGroup whose
     * children's texts are joined with " | ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" | ", texts);
    }
}
