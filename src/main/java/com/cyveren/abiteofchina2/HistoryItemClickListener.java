/*
 * Copies the tapped history entry into the search box, moves the cursor to its end, and calls
 * performSearch with 201.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	    final RecipeListActivity activity;

	    HistoryItemClickListener(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	        String suggest = activity.searchHistory.get(position);
	        activity.searchText.setText(suggest);
	        activity.searchText.setSelection(suggest.length());
	        activity.performSearch(201);
	    }

	}
