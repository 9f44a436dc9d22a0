/*
 * Runs HTTP GET requests on a ThreadManager worker. A request is built with the Apache client from
 * the NetRequest's URL, headers and params. Its body comes back as a String or byte array,
 * according to the request's return type. The result goes to the NetListener on the worker thread,
 * or is posted to the ThreadManager handler when returnOnUI is true. Failures arrive through fail
 * as a null of the requested type.
 */
package com.quarimex.aal.communication;

import android.content.Context;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.internal.NonDisplayComponent;
import com.quarimex.aal.util.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

@State(DevelopmentState.ALPHA)
public class Net extends NonDisplayComponent {
	
	private boolean useSSL = false;
	/**
	 * Executor from ThreadManager.getInstance(true); get queues each request's network work on it.
	 */
	private ThreadManager tMan;
	
	public Net(Context context) {
		super(context);
		tMan = ThreadManager.getInstance(true);
	}

	public void useSSL(boolean usessl) {
		this.useSSL = usessl;
	}
	
	public boolean usingSSL() {
		return useSSL;
	}
	
	/**
	 * The request must be non-null. The listener may be null, in which case the response is read
	 * and discarded. The outcome reaches the caller only through onResponse.
	 */
	public void get(final NetRequest request, final NetListener listener) {
		tMan.execute(new Runnable() {
			
			@Override
			public void run() {
				if (request.getHttpType() == HttpType.APACHE) {
					final HttpClient client = new DefaultHttpClient();
					HttpGet req;
					try {
						req = new HttpGet(request.getUrl());
					} catch (IllegalArgumentException e) {
						// Invalid URL; the listener gets a null response.
						fail(request, listener);
						return;
					}
					Map<String, String> headers = request.getHeaders();
					// getHeaders and getParams must return non-null maps; an empty map skips its
					// loop.
					if (headers.size() > 0) {
						for (String header : headers.keySet()) {
							req.addHeader(header, headers.get(header));
						}
					}
					Map<String, String> params = request.getParams();
					if (params.size() > 0) {
						// Params become client HttpParams for this request, not query arguments in
						// the URL.
						HttpParams pam = new BasicHttpParams();
						for (String param : params.keySet()) {
							pam.setParameter(param, params.get(param));
						}
						req.setParams(pam);
					}
					
					if (request.getReturnType() == NetRequest.Type.STRING) {
						// BasicResponseHandler returns the body as text and throws
						// HttpResponseException for a status of 300 or more. That exception ends
						// up in the ClientProtocolException catch as a null response.
						final ResponseHandler<String> response = new BasicResponseHandler();
						try {
							 final String respMsg = client.execute(req, response);
							 if (listener != null) {
								 // With returnOnUI the callback is posted to the handler's thread;
								 // otherwise it runs here on the worker.
								 if (listener.returnOnUI()) {
									 ThreadManager.getHandler().post(new Runnable() {
										
										@Override
										public void run() {
											listener.onResponse(respMsg);
										}
									});
									 
								 } else {
									 listener.onResponse(respMsg);
								 }
							 }
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							fail(request, listener);
						} catch (IOException e) {
							e.printStackTrace();
							fail(request, listener);
						} finally {
							client.getConnectionManager().shutdown();
						}
					} else {
						try {
					        HttpResponse resp = client.execute(req);
					        // As for a String, a status of 300 or more is a failure, not content.
					        if (resp.getStatusLine().getStatusCode() >= 300)
					        	throw new HttpResponseException(resp.getStatusLine().getStatusCode(), resp.getStatusLine().getReasonPhrase());
					        InputStream in = resp.getEntity().getContent();
					        ByteArrayOutputStream bout = new ByteArrayOutputStream();
					        int len;
					        byte[] buffer = new byte[512];
					        // Copies the body 512 bytes at a time; a 1300-byte body takes reads of
					        // 512, 512 and 276, then read returns -1.
					        while ((len = in.read(buffer)) > 0) {
					        	bout.write(buffer, 0, len);
					        } 
					        // Taken before the streams close, and final so the posted Runnable can
					        // capture it.
					        final byte[] returnBytes = bout.toByteArray();
					        bout.flush();
					        bout.close();
					        in.close();
					        if (listener != null) {
					        	if (listener.returnOnUI()) {
					        		ThreadManager.getHandler().post(new Runnable() {
										
										@Override
										public void run() {
											listener.onResponse(returnBytes);										
										}
									});
					        		
					        	} else {
					        		listener.onResponse(returnBytes);
					        	}
					        }
					    
					    } catch (ClientProtocolException e) {
					    	// Also reached for a status of 300 or more, because
					    	// HttpResponseException is a ClientProtocolException.
					    	e.printStackTrace();
					    	fail(request, listener);
					    }
					    catch (IOException e) {
					    	e.printStackTrace();
					    	fail(request, listener);
					    } finally {
					    	client.getConnectionManager().shutdown();
					    }
					}
				}
			}
		});
	}
	
	// A failed request still answers: the listener gets a null response of the requested type.
	private static void fail(final NetRequest request, final NetListener listener) {
		if (listener == null)
			return;
		Runnable failure = new Runnable() {

			@Override
			public void run() {
				// The cast selects the overload matching the requested type; a bare null would be
				// ambiguous between String and byte[].
				if (request.getReturnType() == NetRequest.Type.STRING)
					listener.onResponse((String) null);
				else
					listener.onResponse((byte[]) null);
			}
		};
		if (listener.returnOnUI())
			ThreadManager.getHandler().post(failure);
		else
			failure.run();
	}

	/**
	 * Supplies no lifecycle listener; between requests Net keeps only the SSL flag and the thread
	 * manager.
	 */
	@Override
	protected CoreLifecycleListener getLifecycleListener() {
		return null;
	}

	@Override
	protected CoreServiceLifecycleListener getServiceLifecycleListener() {
		return null;
	}

}
