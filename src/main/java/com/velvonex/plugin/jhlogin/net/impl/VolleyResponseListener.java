/*
 * Receives a Volley request's outcome as raw response text or error.
 */
package com.velvonex.plugin.jhlogin.net.impl;

import com.android.volley.VolleyError;

public interface VolleyResponseListener {
	void onResponseSuccess(String result);
	
	void onResponseFailure(VolleyError error);
}
