/*
 * Reads the whole body at the data_url setting on a background thread, then switches to the UI
 * thread to store it and give the pager its adapter. Tabs created by that adapter can only run
 * after myData is set, because the adapter itself is created in the same UI-thread step. A failed
 * download leaves the tabs working on an empty string.
 */
package com.dorratix;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads the places response from the data_url setting, keeps it for the tabs (getMyData()),
 * then shows the four tabs in the pager.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Starts as "" so getMyData() returns empty text, never null, even before the download
     * finishes.
     */
    private String myData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String url = getString(R.string.data_url);
        // The request runs off the main thread because Android rejects network calls on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = download(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Written on the UI thread before the adapter is set, so every fragment
                        // the adapter creates reads the finished body.
                        myData = response;
                        ViewPager pager = findViewById(R.id.pager);
                        CharSequence[] titles = getResources().getTextArray(R.array.tab_titles);
                        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, titles.length));
                    }
                });
            }
        }).start();
    }

    /** The raw response body, or "" when the download failed. */
    public String getMyData() {
        return myData;
    }

    private static String download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream as one token; an empty body has no token and yields "".
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                // Runs whether reading succeeded or threw, so the connection is released on both
                // paths.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
