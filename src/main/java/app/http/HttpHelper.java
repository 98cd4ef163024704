/*
 * Holds one static AsyncHttpClient that all callers of this class share.
 */
package app.http;

import com.loopj.android.http.AsyncHttpClient;

public class HttpHelper {
	
	public static AsyncHttpClient client = new AsyncHttpClient();

}
