/*
 * Adds entities to a ClumpedBakMap cache with a method byte, bumping the send counter first, and
 * reads entries by index. A read counts as a receive only when it removes an entry and returns a
 * result. add does not call signalAll, so threads waiting in the inherited receive are not woken
 * by it.
 */
package com.altaza.queuekc;

import com.altaza.base.IEntity;

import ihandy.lxt20.persist.cache.ClumpedBakMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程安全：单发多收
 */
public class ClumpedBakQueue extends CacheQueueBase<ClumpedBakMap> {
	private static final Logger logPerform = LoggerFactory.getLogger("LOGGER_PERFORMANCE");
	private int logPerCount = 1000;
	
	public int add(IEntity entity,byte method){
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",getQueueName(),sendCount);
		return this.getCache().add(entity,method);
	}
	
	public byte[][] get(int idx,boolean rmv){
		byte[][] result = this.getCache().get(idx,rmv);
		if(result!=null && rmv){
			long receiveCount = receiveAl.incrementAndGet();
			if(receiveCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, receiveCount:{}",getQueueName(),receiveCount);
		}
		return result;
	}
}
