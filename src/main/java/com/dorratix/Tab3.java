/*
 * Fragment whose view is only the inflated tab_fragment_3 layout, not attached to the container,
 * with no data, listeners or state.
 */
package com.dorratix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab3 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fragment_3,container,false);
        return v;
    }
}
