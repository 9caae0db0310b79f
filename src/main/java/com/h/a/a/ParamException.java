/*
 * Checked exception that carries only a message.
 */
package com.h.a.a;

public class ParamException extends Exception {

	public ParamException(String string) {
		super(string);
	}

}
