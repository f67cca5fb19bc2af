/*
 * Shows a list of places from the JSON held by MainActivity, along with contact numbers that are
 * shared by every place. onViewCreated reads the first buddha_bhawana entry, which holds two
 * arrays. contact_numbers fills both the phone list and the joined contacts text, and places
 * becomes Bavana objects. FillBavanaList binds each row to its date range, month and place, plus
 * the same contacts text on every row. Tapping any row opens one dialog listing all numbers, and
 * tapping a number opens the dialer. A parse failure leaves the list empty.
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

public class Tab2 extends Fragment {
    /**
     * Raw JSON copied from MainActivity in onCreateView and parsed in onViewCreated.
     */
    String Response;
    private ListView BavanaList;
    /**
     * Read by the row adapter; filled only at the assignment after parsing, from a local list of
     * the same name.
     */
    private List<Bavana> searchResults;
    /**
     * Numbers in JSON order; the dialog adapter built on each row tap reads this list.
     */
    private List<String> phone;
    /**
     * Joined numbers shown on every row; the parse loop rebuilds it.
     */
    public String  contacts = ": ";
    String[] mStringArray ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity activity = (MainActivity) getActivity();
        Response = activity.getMyData();
        View v = inflater.inflate(R.layout.tab_fragment_2,container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            JSONArray json = new JSONArray(Response);
            JSONObject jsonObj = json.getJSONObject(0);
            // Both places and contact_numbers must be present in buddha_bhawana[0]; if either is
            // missing, JSONException stops the method before any adapter is set.
            JSONArray jsonArray = jsonObj.getJSONArray("buddha_bhawana");
            JSONArray places = jsonArray.getJSONObject(0).getJSONArray("places");
            JSONArray contact = jsonArray.getJSONObject(0).getJSONArray("contact_numbers");
            phone = new ArrayList<String>();
            // Builds phone for the dialog and contacts for the rows. E.g. ["011", "077"] turns
            // contacts from ": " into ": 011 / 077", with " / " only between numbers. With no
            // numbers, contacts stays ": ". Reset first, as a recreated view runs this again.
            contacts = ": ";
            for(int i= 0;i<contact.length();i++){

                phone.add(contact.getString(i));
                if(i!=contact.length()-1){
                    contacts = contacts + contact.getString(i)+" / ";
                }else{
                    contacts = contacts + contact.getString(i);
                }
            }
            mStringArray = new String[phone.size()];
            // This local shadows the field, so the field is set only by the this.searchResults
            // assignment below.
            List<Bavana> searchResults = new ArrayList<Bavana>();
            for(int i = 0 ; i<places.length();i++){
                JSONObject curr = places.getJSONObject(i);
                Bavana product = new Bavana();
                // All four keys are required for each place, and one missing key drops the whole
                // list; unlike Tab1, a place has no phone of its own.
                product.setDate_from(curr.getString("date_from"));
                product.setDate_to(curr.getString("date_to"));
                product.setMonth(curr.getString("month"));
                product.setPlace(curr.getString("place"));
                searchResults.add(product);

            }

            this.searchResults = searchResults;
            BavanaList = getView().findViewById(R.id.videos_found2);
            // The tapped position is not used: every row opens the same dialog with all the
            // contact numbers.
            BavanaList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();

                    // Inflate and set the layout for the dialog
                    View title = inflater.inflate(R.layout.custom_title, null);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                            .setCustomTitle(title);

                    View dialogView = inflater.inflate(R.layout.custom,null);
                    alertDialog.setView(dialogView);
                    ListView lv = dialogView.findViewById(R.id.listView1);

                    // The adapter holds the phone list, and getView reads phone.get(position) from
                    // that same list, so the two stay aligned.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext().getApplicationContext(),R.layout.dialog_item,phone){
                        public View getView(int position, View convertView,ViewGroup parent){
                            if (convertView == null){
                                convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_item, parent, false);
                            }
                            TextView Contact = convertView.findViewById(R.id.name) ;
                            Contact.setText(phone.get(position));
                            return convertView;
                        }
                    };
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The item is one contact number string; ACTION_DIAL fills in the
                            // dialer without placing a call.
                            String value = (String)parent.getItemAtPosition(position);
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                            startActivity(intent);

                        }
                    });

                    alertDialog.show();

                }
            });



            // Attached last, once searchResults and contacts are both ready.
            FillBavanaList();
        } catch (JSONException e) {
            // The failure is only logged, and the list shows no rows.
            e.printStackTrace();
        }


    }

    /**
     * Requires BavanaList and searchResults to be set; each row takes the Bavana at its position.
     */
    private void FillBavanaList() {

        ArrayAdapter<Bavana> adapter = new ArrayAdapter<Bavana>(getActivity().getApplicationContext(),R.layout.bavana_list_item,searchResults){
            public View getView(int position, View convertView,ViewGroup parent){
                if (convertView == null){
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.bavana_list_item, parent, false);
                }

                TextView Month = convertView.findViewById(R.id.month_2) ;
                TextView Date = convertView.findViewById(R.id.date_2);
                TextView Place = convertView.findViewById(R.id.place_2);
                TextView Contact = convertView.findViewById(R.id.contact_2);
                Bavana searchResult = searchResults.get(position);
                // Joins date_from and date_to with fixed words between and after them, e.g. from
                // "5" and to "7" gives ": 5 සිට 7 දක්වා".
                String da = ": "+searchResult.getDate_from()+" සිට "+searchResult.getDate_to()+" දක්වා";
                String mon = ": "+searchResult.getMonth();
                String plac = ": "+searchResult.getPlace();
                Date.setText(da);
                Month.setText(mon);
                Place.setText(plac);
                // The same contacts text is shown on every row; it is built once, before the
                // adapter exists.
                Contact.setText(contacts);
                Date.setTypeface(null,Typeface.BOLD);
                Month.setTypeface(null,Typeface.BOLD);
                Place.setTypeface(null,Typeface.BOLD);
                // Bold is reapplied on each bind, so recycled rows stay styled.
                Contact.setTypeface(null,Typeface.BOLD);
                return convertView;
            }
        };

        BavanaList.setAdapter(adapter);

    }

}
