/*
 * Shows one list built from two sources, matched suggestions first and then cached history, so the
 * count is the sum of both sizes.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;

class SuggestAdapter extends BaseAdapter {

	    final RecipeListActivity activity;

	    SuggestAdapter(RecipeListActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public int getCount() {
	        return activity.matchedSuggestions.size()+activity.cachedHistory.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Items carry no object or id; SuggestItemClickListener resolves positions itself.
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new row is inflated on each call.
	        convertView = View.inflate(activity.getApplicationContext(),R.layout.v_recipe_list_suggests_item,null);
	        String txt;
	        // Positions below the suggestion count read matchedSuggestions, and the rest are
	        // shifted down; for example, with 3 suggestions, position 5 reads cachedHistory index
	        // 2.
	        if(position < activity.matchedSuggestions.size()) {
	            txt = activity.matchedSuggestions.get(position);
	            ((TextView) convertView.findViewById(R.id.suggest_icon)).setBackgroundResource(R.drawable.icon_history);
	        }else {
	            txt = activity.cachedHistory.get(position-activity.matchedSuggestions.size());
	            ((TextView) convertView.findViewById(R.id.suggest_icon)).setBackgroundResource(R.drawable.icon_search);
	        }
	        ((TextView)convertView.findViewById(R.id.suggest_name)).setText(txt);
	        return convertView;
	    }
	}
