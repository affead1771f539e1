/*
 * Message object; the string passed to the constructor is not kept.
 */
package com.beltetec.loibaihat.events;

public class ToastMessage {
	
	public ToastMessage(String msg) {
	}

}
