package com.velvonex.plugin.jhlogin.net.google.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Makes the network call for one request, with the extra headers from the caller, and returns the
 * raw Apache response.
 */
public interface HttpStack {
	/**
	 * go to the network to request the data
	 * @param request
	 * @param additionalHeaders
	 * @return
	 * @throws IOException
	 * @throws AuthFailureError
	 */
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError;
}
