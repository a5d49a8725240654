package com.altaza.queuekc;

import ihandy.lxt20.persist.cache.TruncateQueue;

public class TruncateCacheQueue extends CacheQueueBase<TruncateQueue>{

	@Override
	public void init() {
		this.getCache().init();
		super.init();
	}

	/**
	 * Counts the send and wakes waiting receivers, as the entity send does.
	 */
	public void send(long sidNo){
		this.getCache().add(sidNo);
		this.sendAl.incrementAndGet();
		this.signalAll();
	}
}
