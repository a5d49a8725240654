/*
 * Gates receive on a list of controls. If any control refuses, receive returns null at once
 * without waiting; otherwise the base blocking receive runs. synchronized also serialises callers
 * on the object monitor.
 */
package com.altaza.queuekc;

import com.techcenter.msgqueue.receivecontrol.IReceiveControl;

import java.util.List;

public class ReceiveControlCacheQueue extends CacheQueue {
	private List<IReceiveControl> receiveControlList;

	@Override
	public synchronized Long receive() {
		if (receiveControlList != null) {
			for (int i = 0; i < receiveControlList.size(); i++) {
				if (!receiveControlList.get(i).isAllowReceive()) {
					return null;
				}
			}
		}
		return super.receive();
	}

	public void setReceiveControlList(List<IReceiveControl> receiveControlList) {
		this.receiveControlList = receiveControlList;
	}

}
