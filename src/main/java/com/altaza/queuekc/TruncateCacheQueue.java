package com.altaza.queuekc;

import ihandy.lxt20.persist.cache.TruncateQueue;

public class TruncateCacheQueue extends CacheQueueBase<TruncateQueue>{

	@Override
	public void init() {
		this.getCache().init();
		super.init();
	}

	/**
	 * This path bypasses the send counter and does not signal waiting receivers.
	 */
	public void send(long sidNo){
		this.getCache().add(sidNo);
	}
}
