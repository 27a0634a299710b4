/*
 * Puts the tapped suggestion or history entry into the search box, moves the cursor to its end,
 * and calls performSearch with 202.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.AdapterView;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	    final RecipeListActivity activity;

	    SuggestItemClickListener(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        String suggest;
	        // This uses the same split as SuggestAdapter, so the two must agree; for example, with
	        // 2 suggestions, position 4 reads cachedHistory index 2.
	        if(position < activity.matchedSuggestions.size()) {
	            suggest = activity.matchedSuggestions.get(position);
	        }else {
	            suggest = activity.cachedHistory.get(position-activity.matchedSuggestions.size());
	        }
	        activity.searchText.setText(suggest);
	        activity.searchText.setSelection(suggest.length());
	        activity.performSearch(202);
	    }
	}
