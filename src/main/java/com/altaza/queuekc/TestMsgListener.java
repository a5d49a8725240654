/*
 * Listener that prints every message, null included, and keeps the most recent non-null Long for
 * reading back through getResult.
 */
package com.altaza.queuekc;

import com.techcenter.msgqueue.IMsgListener;

public class TestMsgListener implements IMsgListener {
	private Long result;
	@Override
	public void onMessage(Object msg) {
		if(msg!=null && msg instanceof Long){
			this.result = (Long)msg;
		}
		System.out.println(msg);
	}
	
	public Long getResult() {
		return result;
	}
}
