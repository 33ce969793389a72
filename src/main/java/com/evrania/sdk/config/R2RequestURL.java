package com.evrania.sdk.config;

/**
 * The account server's addresses. The base address comes from the system property
 * {@link #SERVER_PROPERTY}, such as "http://localhost:8080/".
 */
public enum R2RequestURL {
	LOGIN("login"),
	REGISTER("register"),
	DEVICE_ACTIVATION("device/activate"),
	QUERY_IDS_RELATIONSHIP("query/ids"),
	QUERY_R2_UIDS_BY_THIRD_PARTY_UIDS("query/r2uids"),
	BIND_THIRD_PARTY_UID("bind");

	public static final String SERVER_PROPERTY = "r2.server.url";

	private final String path;

	R2RequestURL(String path) {
		this.path = path;
	}

	public String getUrl() {
		return System.getProperty(SERVER_PROPERTY, "http://localhost/") + path;
	}
}
