/*
 * Stand-in for the response of an outside HTTP and bitmap library (com.a.a.*) that no registry
 * serves: it carries the result of a request.
 */
package com.a.a.d;

public class h<T> {
	public final T a;

	public h(T result) {
		this.a = result;
	}
}
