// Stand-in for the message-queue library's receive control.
package com.techcenter.msgqueue.receivecontrol;

public interface IReceiveControl {
	boolean isAllowReceive();
}
