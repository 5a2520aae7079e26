/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** One message of a partial error. */
public class ErrorValue {
	private final int code;
	private final int level;
	private final String message;

	public ErrorValue(int code, int level, String message) {
		this.code = code;
		this.level = level;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public int getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}
}
