package com.velvonex.plugin.jhlogin.net.google.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * Supplies auth tokens synchronously; a token that was rejected can be passed back to invalidate
 * it.
 */
public interface Authenticator {
	/**
	 * Synchronously retrieves an auth token.
	 * @throws AuthFailureError If authentication did not succeed
	 */
	public String getAuthToken() throws AuthFailureError;
	
	/**
	 * Invalidates the provided auth token.
	 * @param authToken
	 */
	public void invalidateAuthToken(String authToken);
}
