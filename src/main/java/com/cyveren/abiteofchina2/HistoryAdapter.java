/*
 * Feeds the search-history list from RecipeListActivity.searchHistory, with one freshly inflated
 * row per entry showing the history icon.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;

class HistoryAdapter extends BaseAdapter {


	    final RecipeListActivity activity;

	    HistoryAdapter(RecipeListActivity activity){
	        this.activity = activity;
	    }


	    @Override
	    public int getCount() {
	        // the footer is only shown while there is any history; at most 10 entries are listed
	        if (activity.searchHistory.size() > 0) {
	            activity.historyFooter.setVisibility(View.VISIBLE);
	        } else {
	            activity.historyFooter.setVisibility(View.GONE);
	        }
	        // For example, 14 stored entries give a count of 10, so only positions 0 to 9 are ever
	        // requested from searchHistory.
	        return activity.searchHistory.size() < 10 ? activity.searchHistory.size() : 10;
	    }

	    @Override
	    public Object getItem(int position) {
	        // Items carry no object or stable id; HistoryItemClickListener reads searchHistory by
	        // position instead.
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new row is inflated on every call, so convertView is never reused.
	        convertView = View.inflate(activity.getApplicationContext(), R.layout.v_recipe_list_suggests_item, null);
	        ((TextView) convertView.findViewById(R.id.suggest_icon)).setBackgroundResource(R.drawable.icon_history);
	        String txt = activity.searchHistory.get(position);
	        ((TextView) convertView.findViewById(R.id.suggest_name)).setText(txt);
	        return convertView;
	    }
	}
