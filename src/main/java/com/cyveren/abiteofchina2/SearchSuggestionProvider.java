package com.cyveren.abiteofchina2;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public SearchSuggestionProvider() {
        // The authority must match the provider's manifest entry. Mode 1 is DATABASE_MODE_QUERIES.
        setupSuggestions("com.cyveren.recipe.SuggestionProvider1", 1);
    }
}
