/*
 * Orders NameValuePair entries by name using case-sensitive String.compareTo, for
 * ApiSigner.signParams; any other element type fails the cast.
 */
package com.cyveren.webapi;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamNameAscComparator implements Comparator{
	public int compareByName(NameValuePair o1, NameValuePair o2) {
		return o1.getName().compareTo(o2.getName());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((NameValuePair)lhs, (NameValuePair)rhs);
	}
}
