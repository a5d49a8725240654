// Stand-in for the message-queue library's queue type.
package com.techcenter.msgqueue;

public interface IMsgSpecQueue<M,R> {
	void send(M message);

	R receive();
}
