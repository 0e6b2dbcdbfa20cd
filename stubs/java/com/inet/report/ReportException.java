package com.inet.report;

/**
 * STAND-IN for the i-net report engine (com.inet.report, not served by any registry):
 * error of the stand-in report engine (see Engine).
 */
public class ReportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportException(String msg) {
		super(msg);
	}

	public ReportException(String msg, Throwable cause) {
		super(msg + (cause.getMessage() == null ? "" : " - " + cause.getMessage()), cause);
	}
}
