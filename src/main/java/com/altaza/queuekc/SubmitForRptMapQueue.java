/*
 * Wraps a SubmitForRptMap cache. add counts a send and delegates to the cache. get looks up a
 * value by key, optionally removing it, and counts a receive only for a removed non-null value.
 */
package com.altaza.queuekc;

import com.altaza.base.IEntity;

import ihandy.lxt20.persist.cache.SubmitForRptMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程安全：单发多收
 */
public class SubmitForRptMapQueue extends CacheQueueBase<SubmitForRptMap> {
	private static final Logger logPerform = LoggerFactory.getLogger("LOGGER_PERFORMANCE");
	private int logPerCount = 1000;
	
	public int add(IEntity ent){
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",getQueueName(),sendCount);
		return this.getCache().add(ent);
	}
	
	/**
	 * A missing key returns null and leaves the receive counter untouched.
	 */
	public byte[] get(byte[] key,boolean rmv){
		byte[] value = this.getCache().get(key,rmv);
		if(value!=null && rmv){
			long receiveCount = receiveAl.incrementAndGet();
			if(receiveCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, receiveCount:{}",getQueueName(),receiveCount);
		}
		return value;
	}	
}
