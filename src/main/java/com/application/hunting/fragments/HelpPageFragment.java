/*
 * Inflates the shared image-page layout and shows one of three help pictures, picked by the
 * page_index argument.
 */
package com.application.hunting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.application.hunting.R;

/**
 * One page of the help pager: the picture at "page_index" (the first one without it).
 */
public class HelpPageFragment extends Fragment {

    public static final int[] helpImageResIds = {
            R.drawable.help_page_1,
            R.drawable.help_page_2,
            R.drawable.help_page_3
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_page, container, false);
        // Bundle.getInt returns 0 for a missing key; an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException on the next line.
        int pageIndex = getArguments() != null ? getArguments().getInt("page_index") : 0;
        ((ImageView) view.findViewById(R.id.page_image_view)).setImageResource(helpImageResIds[pageIndex]);
        return view;
    }
}
