/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

/** Reports errors and debug text on standard error. */
public class AVErrorHandler {

	private static final AVErrorHandler handler = new AVErrorHandler();

	public static AVErrorHandler getHandler() {
		return handler;
	}

	public void postError(Exception e) {
		System.err.println("error: " + e);
	}

	public void postErrorString(Object source, String text) {
		System.err.println("error: " + source + ": " + text);
	}

	public void postErrorStrings(String[] texts) {
		for (int i = 0; i < texts.length; i++) {
			System.err.println("error: " + texts[i]);
		}
	}

	public void printDebugString(String text) {
		System.err.print(text);
	}

	public void printlnDebugString(String text) {
		System.err.println(text);
	}
}
