package com.cyveren.abiteofchina2;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public SearchSuggestionProvider() {
        // The authority must match the provider's manifest entry.
        setupSuggestions("com.cyveren.recipe.SuggestionProvider1", DATABASE_MODE_QUERIES);
    }
}
