/*
 * Orders request parameters by name in ascending String.compareTo order, which is case-sensitive,
 * so RenrenAuth.buildParamString can sort them before signing; values play no part in the order.
 */
package com.cyveren.social.renren;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamComparator implements Comparator {

	final RenrenAuth auth;

	ParamComparator(RenrenAuth auth) {
		this.auth = auth;
	}

	public int compareByName(NameValuePair object1, NameValuePair object2) {
		String name1 = object1.getName();
		String name2 = object2.getName();
		return name1.compareTo(name2);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByName((NameValuePair) object1, (NameValuePair) object2);
	}
}
