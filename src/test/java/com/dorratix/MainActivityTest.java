/*
 * Each test calls start(), which binds a real HTTP server on loopback to the port and path of
 * data_url and then launches MainActivity through Start. The tests turn the pager to a tab and
 * read its list rows as text. They also click rows, checking the dial or view intent that results.
 * The server field is shared so @After can stop whatever server a test left running. Because the
 * port is fixed, a second server can only bind after the first is stopped.
 */
package com.dorratix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each job of the app, run as the program joins it: MainActivity downloads the JSON that a
 * loopback server at the data_url setting serves, and each tab is reached through the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Single quotes are swapped for double quotes to give valid JSON. It holds two sermon places,
     * each with its own phone, and two meditation places that share one contact_numbers array.
     */
    private static final String RESPONSE = ("[{'deshana':[{'places':["
            + "{'date_from':'1','date_to':'2','time':'6.00 pm','place':'P1','phone':'0111'},"
            + "{'date_from':'3','date_to':'4','time':'7.00 pm','place':'P2','phone':'0222'}]}],"
            + "'buddha_bhawana':[{'places':["
            + "{'date_from':'10','date_to':'15','month':'M1','place':'B1'},"
            + "{'date_from':'20','date_to':'25','month':'M2','place':'B2'}],"
            + "'contact_numbers':['0333','0777']}]}]").replace('\'', '"');

    private HttpServer server;

    /**
     * Binds to data_url's fixed port, so calling this twice without stopping the first server
     * makes HttpServer.create fail with a bind error.
     */
    private MainActivity start(String body) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.data_url));
        final byte[] bytes = body.getBytes(UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        // Answers every request under the path with status 200, a length equal to the byte count,
        // and the same body.
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return Start.launch();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Clicks a row, then the number at dialRow in the dialog it opens; returns the numbers. */
    private static String dial(MainActivity activity, ListView list, int row, int dialRow) {
        shadowOf(list).performItemClick(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView numbers = (ListView) dialog.findViewById(R.id.listView1);
        shadowOf(numbers).performItemClick(dialRow);
        // The dialog click must start a dial intent whose tel: URI carries exactly the clicked
        // item.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + numbers.getAdapter().getItem(dialRow), intent.getDataString());
        // Returns every number the dialog offered, comma-joined, for example "0333,0777".
        return String.join(",", Start.rows(numbers));
    }

    @Test
    public void startShowsFourTitledTabs() throws Exception {
        MainActivity activity = start(RESPONSE);
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals(Arrays.asList(activity.getResources().getTextArray(R.array.tab_titles)),
                Arrays.asList(adapter.getPageTitle(0), adapter.getPageTitle(1),
                        adapter.getPageTitle(2), adapter.getPageTitle(3)));
        // Each page index must be created as its tab class, in this order.
        Class<?>[] tabs = {Tab1.class, Tab2.class, Tab3.class, Tab4.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((ViewPagerAdapter) adapter).getItem(i).getClass());
        }
    }

    @Test
    public void sermonPlacesAreRows() throws Exception {
        MainActivity activity = start(RESPONSE);
        ListView list = Start.show(activity, 0, R.id.videos_found);
        // Each row shows date_to, time, place and phone; date_from ("1", "3") shows nowhere. The
        // first entry gives ": 2 | : 6.00 pm | : P1 | : 0111".
        assertEquals(Arrays.asList(": 2 | : 6.00 pm | : P1 | : 0111", ": 4 | : 7.00 pm | : P2 | : 0222"),
                Start.rows(list));
    }

    @Test
    public void sermonRowDialsItsOwnNumber() throws Exception {
        MainActivity activity = start(RESPONSE);
        ListView list = Start.show(activity, 0, R.id.videos_found);
        // Row 1 is the P2 entry, so its dialog lists only 0222, at index 0.
        assertEquals("0222", dial(activity, list, 1, 0));
    }

    @Test
    public void meditationPlacesAreRowsWithAllContacts() throws Exception {
        MainActivity activity = start(RESPONSE);
        ListView list = Start.show(activity, 1, R.id.videos_found2);
        // Every meditation row shows the same contact_numbers, joined with " / ".
        assertEquals(Arrays.asList(": M1 | : 10 සිට 15 දක්වා | : B1 | : 0333 / 0777",
                ": M2 | : 20 සිට 25 දක්වා | : B2 | : 0333 / 0777"), Start.rows(list));
        // The same Tab2 gets a new view: its rows must not repeat the contacts.
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment tab : fm.getFragments()) {
            if (tab instanceof Tab2) {
                // Detaching and then attaching the same fragment instance rebuilds its view
                // through onCreateView; commitNow applies each step at once.
                fm.beginTransaction().detach(tab).commitNow();
                fm.beginTransaction().attach(tab).commitNow();
                list = (ListView) tab.getView().findViewById(R.id.videos_found2);
            }
        }
        // Contacts gathered again on a rebuild would add extra " / " entries to this text.
        assertEquals(": M1 | : 10 සිට 15 දක්වා | : B1 | : 0333 / 0777", Start.rows(list).get(0));
    }

    @Test
    public void meditationRowDialsAnyContact() throws Exception {
        MainActivity activity = start(RESPONSE);
        ListView list = Start.show(activity, 1, R.id.videos_found2);
        // Row 1's dialog lists both contacts; clicking index 1 dials 0777.
        assertEquals("0333,0777", dial(activity, list, 1, 1));
    }

    @Test
    public void websitesOpenInBrowser() throws Exception {
        MainActivity activity = start(RESPONSE);
        ListView list = Start.show(activity, 3, R.id.web_list);
        // The seven site rows do not depend on the download, since the bad-response test expects
        // seven as well.
        assertEquals(7, Start.rows(list).size());
        assertEquals("සජීවී ධර්ම දේශණා", Start.rows(list).get(0));
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.audio.sample-org.example/", intent.getDataString());
    }

    @Test
    public void badResponseOrNoServerLeavesPlacesEmpty() throws Exception {
        // "not json" is served with status 200 to test a body that fails to parse. null launches
        // with no server, so the download fails and myData stays "".
        for (String body : new String[]{"not json", null}) {
            MainActivity activity = body == null ? Start.launch() : start(body);
            assertEquals(Collections.emptyList(), Start.rows(Start.show(activity, 0, R.id.videos_found)));
            assertEquals(Collections.emptyList(), Start.rows(Start.show(activity, 1, R.id.videos_found2)));
            assertEquals(7, Start.rows(Start.show(activity, 3, R.id.web_list)).size());
            // Stops this round's server and clears the field so the port is free for the next
            // round and @After does not stop it again.
            stopServer();
            server = null;
        }
    }
}
