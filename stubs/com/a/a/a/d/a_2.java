// Stand-in for the HTTP API SDK's request parameters (the real SDK is not served): the query
// parameters of a request, in the order they are put.
package com.a.a.a.d;

import java.util.LinkedHashMap;

public class a_2 extends LinkedHashMap<String, String> {
}
