/*
 * Shows a list of places from JSON held by the hosting MainActivity, and lets the user phone the
 * contact for one of them. onCreateView copies the raw text into response. onViewCreated then
 * parses it into Deshana objects in ListItems, sets the row click handler, and calls
 * FillDeshanaList to attach the row adapter. Tapping a row opens a dialog listing that row's phone
 * number, and tapping the number opens the dialer. If parsing fails at any point, no adapter is
 * attached and the list stays empty.
 */
package com.dorratix;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab1 extends Fragment {
    private ListView DeshanList;
    /**
     * Parsed entries in JSON order; both the click handler and the row adapter index this list by
     * row position, so it must be the same list the adapter was given.
     */
    private List<Deshana> ListItems;
    /**
     * Raw JSON text; it is parsed only in onViewCreated, so it must be set in onCreateView, which
     * runs first.
     */
    String response;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        final MainActivity activity = (MainActivity) getActivity();
        response = activity.getMyData();
        View v =inflater.inflate(R.layout.tab_fragment_1, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The path read is array[0].deshana[0].places, e.g. [{"deshana":[{"places":[ ...
            // ]}]}]; a missing key or wrong type throws JSONException before any adapter is set.
            JSONArray json = new JSONArray(response);
            JSONObject jsonObj = json.getJSONObject(0);
            JSONArray jsonArray = jsonObj.getJSONArray("deshana").getJSONObject(0).getJSONArray("places");
            List<Deshana> searchResults = new ArrayList<Deshana>();
            for(int i = 0 ; i<jsonArray.length();i++){
                JSONObject curr = jsonArray.getJSONObject(i);
                Deshana product = new Deshana();
                // All five keys are required, because getString throws when one is absent, which
                // drops the whole list and not just this entry; date_from is stored but
                // FillDeshanaList never shows it.
                product.setDate_from(curr.getString("date_from"));
                product.setDate_to(curr.getString("date_to"));
                product.setTime(curr.getString("time"));
                product.setPlace(curr.getString("place"));
                product.setPhone(curr.getString("phone"));
                searchResults.add(product);

            }
            ListItems = searchResults;
            // getView() returns the layout inflated in onCreateView, which holds the videos_found
            // list.
            DeshanList = getView().findViewById(R.id.videos_found);
            DeshanList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog list always has exactly one entry, the tapped row's phone,
                    // wrapped in an array so an ArrayAdapter can show it.
                    String[] phone = new String[]{ListItems.get(position).getPhone()};
                    LayoutInflater inflater = getActivity().getLayoutInflater();

                    // Inflate and set the layout for the dialog
                    View title = inflater.inflate(R.layout.custom_title, null);
                    // The title and body are inflated with no parent because the dialog attaches
                    // them itself.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                            .setCustomTitle(title);

                    View dialogView = inflater.inflate(R.layout.custom,null);
                    alertDialog.setView(dialogView);
                    ListView lv = dialogView.findViewById(R.id.listView1);

                    // getView inflates dialog_item only when no recycled row is offered, then
                    // rebinds the name text from the phone array at that position.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext().getApplicationContext(),R.layout.dialog_item,phone){
                        public View getView(int position, View convertView,ViewGroup parent){
                            if (convertView == null){
                                convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_item, parent, false);
                            }
                            TextView Contact = convertView.findViewById(R.id.name) ;
                            Contact.setText(phone[position]);
                            return convertView;
                        }
                    };
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The item is the phone string the adapter holds; ACTION_DIAL opens
                            // the dialer with the number filled in and places no call.
                            String value = (String)parent.getItemAtPosition(position);
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                            startActivity(intent);

                        }
                    });

                    // A new dialog is built and shown on every row tap.
                    alertDialog.show();
                }
            });
            // The adapter is attached only after ListItems is filled and the click listener set,
            // so the list and its handler see the same data.
            FillDeshanaList();

        } catch (JSONException e) {
            // The failure is only logged, and the tab shows an empty list.
            e.printStackTrace();
        }


    }

    /**
     * Requires DeshanList and ListItems to be set already; it binds each row to the entry at the
     * same position.
     */
    private void FillDeshanaList() {
        ArrayAdapter<Deshana> adapter = new ArrayAdapter<Deshana>(getActivity().getApplicationContext(),R.layout.deshana_list_item,ListItems){
            public View getView(int position, View convertView,ViewGroup parent){
                if (convertView == null){
                    // Inflating with the parent but false applies the parent's layout params
                    // without adding the row twice.
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.deshana_list_item, parent, false);
                }
                TextView Date_to = convertView.findViewById(R.id.date_to) ;
                TextView Time = convertView.findViewById(R.id.time);
                TextView Place = convertView.findViewById(R.id.place_2);
                TextView Phone = convertView.findViewById(R.id.phone);
                Deshana searchResult = ListItems.get(position);
                // Each value gets a ": " prefix, e.g. a time of "6.00 pm" shows as ": 6.00 pm".
                String de = ": "+searchResult.getDate_to();
                String tim = ": "+searchResult.getTime();
                String plac = ": "+searchResult.getPlace();
                String ph = ": "+searchResult.getPhone();
                Date_to.setText(de);
                Time.setText(tim);
                Place.setText(plac);
                Phone.setText(ph);
                // Bold is set again on every bind, so recycled rows keep the same style.
                Phone.setTypeface(null,Typeface.BOLD);
                Place.setTypeface(null,Typeface.BOLD);
                Date_to.setTypeface(null,Typeface.BOLD);
                Time.setTypeface(null,Typeface.BOLD);
                return convertView;
            }
        };

        DeshanList.setAdapter(adapter);
    }
}
