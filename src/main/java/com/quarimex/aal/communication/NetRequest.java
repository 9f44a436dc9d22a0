package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.HashMap;
import java.util.Map;

/**
 * What Net.get fetches: the url, how, and whether the body comes back as a String or as bytes.
 * Headers and params are added to the maps that getHeaders and getParams return.
 */
@State(DevelopmentState.ALPHA)
public class NetRequest {

	public enum Type { STRING, BYTES }

	private final String url;
	private final Type returnType;
	private HttpType httpType = HttpType.APACHE;
	private final Map<String, String> headers = new HashMap<String, String>();
	private final Map<String, String> params = new HashMap<String, String>();

	public NetRequest(String url, Type returnType) {
		this.url = url;
		this.returnType = returnType;
	}

	public String getUrl() {
		return url;
	}

	public Type getReturnType() {
		return returnType;
	}

	public HttpType getHttpType() {
		return httpType;
	}

	public void setHttpType(HttpType httpType) {
		this.httpType = httpType;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
