/*
 * Wraps a RptWaitMap cache with counted add and get operations. Each add form bumps the send
 * counter before delegating and returns the cache's own result. get counts a receive only when it
 * removes an entry and returns a non-null result.
 */
package com.altaza.queuekc;

import com.altaza.base.IEntity;

import ihandy.lxt20.persist.cache.RptWaitMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程安全：单发多收
 */
public class RptWaitMapQueue extends CacheQueueBase<RptWaitMap> {
	private static final Logger logPerform = LoggerFactory.getLogger("LOGGER_PERFORMANCE");
	private int logPerCount = 1000;
	
	/**
	 * None of these adds calls signalAll, so threads waiting in the inherited receive stay asleep
	 * until their wait times out.
	 */
	public int add(IEntity ent){
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",getQueueName(),sendCount);
		return this.getCache().add(ent);
	}
	
	public int add(byte[] b){
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",getQueueName(),sendCount);
		return this.getCache().add(b);
	}
	
	/**
	 * The key-value form returns the cache's boolean result instead of an int.
	 */
	public boolean add(byte[] key,byte[] value){
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",getQueueName(),sendCount);
		return this.getCache().add(key,value);
	}
	
	/**
	 * With rmv false the read only looks at the entry, and the receive counter is left unchanged.
	 */
	public byte[][] get(int idx,boolean rmv){
		byte[][] result = this.getCache().get(idx,rmv);
		if(result!=null && rmv){
			long receiveCount = receiveAl.incrementAndGet();
			if(receiveCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, receiveCount:{}",getQueueName(),receiveCount);
		}
		return result;
	}
}
