/*
 * Orders NameValuePair entries by name using String.compareTo, which is case-sensitive, so "B"
 * sorts before "a"; elements of any other type throw ClassCastException.
 */
package com.cyveren.lib.loader;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamNameComparator implements Comparator {
    final RequestParams params;

    ParamNameComparator(
            RequestParams params) {
        this.params = params;
    }

    public int compareByName(NameValuePair n1, NameValuePair n2) {
        return n1.getName().compareTo(n2.getName());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByName((NameValuePair) first,
                (NameValuePair) second);
    }
}
