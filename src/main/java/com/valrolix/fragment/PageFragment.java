package com.valrolix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrolix.R;

/**
 * Just main activity fragment with horoscope text
 */
public final class PageFragment extends Fragment {
    
	/** Fragment TAG */
	private static final String TAG = "{PageFragment}";

	/** Argument key of the input text */
	private static final String ARG_TEXT = "text";
	
	/** Input text */
    private String text;
    
    /** View */
    private TextView content;
	
    /**
     * Main Factory method
     * @param text Input text String
     * @return Current PageFragment instance
     */
    public static PageFragment newInstance(String text) {
    	// The text goes into the fragment arguments, which a fragment recreated by the system
    	// through the no-arg constructor gets back.
    	PageFragment mFragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        mFragment.setArguments(args);
        return mFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	// With a null parent the layout's root params are not applied against the container.
    	View view = inflater.inflate(R.layout.item_page, null);
        content = (TextView) view.findViewById(R.id.tv_htext);
        // Setting will set retrieved horoscope text
        text = getArguments().getString(ARG_TEXT);
        content.setText(text);
        
        return view;
    }
}
