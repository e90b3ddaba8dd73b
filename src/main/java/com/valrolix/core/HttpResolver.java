/*
 * Fetches the body of a URL as a string through one shared Apache HttpClient. When nothing could
 * be read, it returns a JSON error string from Utils.getJsonError in place of a body. The
 * constructor builds the client once, with HTTP/1.1, browser-compatible cookie handling, the fixed
 * user agent and a thread-safe connection manager, so one instance can serve calls from several
 * threads. getUrlContent runs a GET through that client and passes the entity stream to
 * convStreamToString, which reads it whole and closes it.
 */
package com.valrolix.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpResolver {


	public static final String DEFAULT_USER_AGENT = "//Valrolix v1.0 RC//";
	private static final String TAG = "{HttpResolver}"; 
	private final AbstractHttpClient httpClient;
	

	public HttpResolver() {
		super();
		final HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        httpParams.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
        // The user agent is read once here and then sent with every request made by this client.
        httpParams.setParameter(CoreProtocolPNames.USER_AGENT, getUserAgent());

        
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
         
		X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		sf.setHostnameVerifier(hostnameVerifier);
        
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // SchemeRegistry keeps one scheme per name, so the port-443 registration on the next line
        // replaces this one and https connections default to 443.
        schemeRegistry.register(new Scheme("https", sf, 80));
        schemeRegistry.register(new Scheme("https", sf, 443));
        
        // ThreadSafeClientConnManager pools connections, so concurrent getUrlContent calls on one
        // resolver can share the single client.
        ClientConnectionManager connMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);        
        httpClient = new DefaultHttpClient(connMgr, httpParams);

	}
	
    public String getUserAgent() {
        return DEFAULT_USER_AGENT;
    }
	
	/**
	 * Returns the response body whatever the HTTP status. Returns the ERROR_EMPTY_RESPONSE JSON error
	 * when the body is empty or missing, and the ERROR_HTTP_IO one when execute or reading throws
	 * IOException.
	 */
	public String getUrlContent(String url) {		
		HttpUriRequest request = new HttpGet(url);
		
		// The result starts as the empty-response error and is replaced only by a non-empty body,
		// so a 200 with no entity and a 404 with a blank body both return this error.
		String jresp = Utils.getJsonError(Constants.ERROR_EMPTY_RESPONSE);			
		try {
			HttpResponse resp = httpClient.execute(request);
			String jrsp_tmp = resp.getEntity() == null ? "" : convStreamToString(resp.getEntity().getContent());
			if(jrsp_tmp.length()>0) jresp = jrsp_tmp;
		} catch (IOException e) {                   
			e.printStackTrace();
			// An IOException from execute or from getContent replaces the result with the I/O
			// error; read failures inside convStreamToString are handled there instead.
			jresp = Utils.getJsonError(Constants.ERROR_HTTP_IO);
		} 
		return jresp;
	}
	
	
	/**
	 * Reads the whole stream line by line and closes it.
	 * @param is stream to read
	 * @return stream content
	 */
	private String convStreamToString(InputStream is) {
        // An InputStreamReader without a charset decodes with the platform default, and readLine
        // strips each line terminator. Every line gets a single \n back, so a body "a\r\nb" comes
        // out as "a\nb\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read failure is logged and the text read so far is still returned; the finally
            // block closes the stream in either case.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
 
        return sb.toString();
    }
}
