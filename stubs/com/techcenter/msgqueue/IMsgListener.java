// Stand-in for the message-queue library's listener type.
package com.techcenter.msgqueue;

public interface IMsgListener {
	void onMessage(Object msg);
}
