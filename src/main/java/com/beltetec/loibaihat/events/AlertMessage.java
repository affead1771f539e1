/*
 * Message object whose constructor takes a string but keeps none of it.
 */
package com.beltetec.loibaihat.events;

public class AlertMessage {
	
	public AlertMessage(String msg) {
	}

}
