/*
 * Event that the song list fragments receive to reload their lists; the message is not stored.
 */
package com.beltetec.loibaihat.events;

public class RefreshEvent {
	
	public RefreshEvent(String msg) {
	}

}
