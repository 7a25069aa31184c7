/*
 * Stand-in for the HTTP error of an outside HTTP and bitmap library (com.a.a.*) that no registry
 * serves.
 */
package com.a.a.c;

public class b extends Exception {
	public b(Throwable cause) {
		super(cause);
	}
}
