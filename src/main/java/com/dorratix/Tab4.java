/*
 * Shows a fixed list of labels, and tapping a label opens the web address at the same index in an
 * app that handles ACTION_VIEW. It uses no JSON and no MainActivity data.
 */
package com.dorratix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Tab4 extends Fragment {
    /**
     * labels and address are parallel arrays of seven entries each, and index i of one pairs with
     * index i of the other.
     */
    String[] labels = {"සජීවී ධර්ම දේශණා"," ධර්ම දේශණා (Video)"," ධර්ම දේශණා (MP3)"," ධර්ම දේශණා (ගුවන් විදුලි)","දහම් ගැටළු (සදහම් අටුවාව)","දහම් ගැටළු"," ධර්ම පුස්ථක "};
    String[] address = {"http://www.sample-org.example/live.html","http://www.video.sample-org.example/","http://www.audio.sample-org.example/","http://www.radio.sample-org.example/",
            "http://www.notes.sample-org.example/","http://www.sample-blog.example/","http://www.books.sample-org.example/"};
    ListView listItemView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fragment_4,container,false);

        return v;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listItemView = getView().findViewById(R.id.web_list);
        // This constructor puts each label into the list_detail TextView inside website_list_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.website_list_item,R.id.list_detail, labels);
        listItemView.setAdapter(adapter) ;

        listItemView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes address directly, so adding or reordering a label needs
                // the same change in address.
                String url = address[position];
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the view intent.
                startActivity(i);
            }
        });

    }
}
