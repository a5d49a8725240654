/*
 * Turns a queue's send and receive counters into a snapshot map. refresh computes per-second rates
 * since the previous refresh, stores the new totals and rebuilds the map through init.
 * getJsonResult and QueuePerfCmd read that map. setQueue must be called before init or refresh.
 */
package com.altaza.queuekc;

import com.altaza.base.IKPI;
import com.techcenter.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueueKPI implements IKPI {
	private static final Logger log = LoggerFactory.getLogger(QueueKPI.class);
	private CacheQueueBase<?> queue;
	/**
	 * Holds the time of the last refresh, starting at construction; each refresh measures its
	 * interval from this value and then resets it.
	 */
	private AtomicLong time = new AtomicLong(System.currentTimeMillis());
	private long putCount = 0;
	private long getCount = 0;
	private long putSpeed = 0;
	private long getSpeed = 0;
	private Map<String,Object> kpiMap = new HashMap<String,Object>();
	
	public void init() {
		try{
			kpiMap.put("queueName", queue.getQueueName());
			kpiMap.put("queueCount", queue.getQueueCount());
			kpiMap.put("putCount", putCount);
			kpiMap.put("getCount", getCount);
			kpiMap.put("putSpeed", putSpeed);
			kpiMap.put("getSpeed", getSpeed);
		}
		catch(Exception e){
			if(log.isErrorEnabled())log.error(e.getMessage(),e);
		}
	}

	public int getId() {
		return 1;
	}

	public void refresh(int seconds) {
		// The interval comes from the clock, not from the seconds argument. For example, 500 new
		// sends over 2000 ms give putSpeed (500*1000)/2000 = 250 per second, using integer
		// division.
		long interMillis = System.currentTimeMillis() - time.get();
		long sendAl = queue.getSendAl().get();
		long receiveAl = queue.getReceiveAl().get();
		
		this.putSpeed = (sendAl-putCount)*1000L/interMillis;
		this.putCount = sendAl;
		this.getSpeed = (receiveAl-getCount)*1000L/interMillis;
		this.getCount = receiveAl;
		
		if(log.isDebugEnabled())log.debug("KPIQueue refresh, name={}; putCount={}, getPutCount={}",new Object[]{this.queue.getQueueName(),putCount,getCount});
		// The map is rebuilt only after the totals and speeds are updated, so it shows this
		// refresh's values.
		init();
		this.time.set(System.currentTimeMillis());
	}

	public String getJsonResult() {
		return JsonUtil.convert2Json(this.getKpiMap());
	}

	public void setQueue(CacheQueueBase<?>  queue) {
		this.queue = queue;
	}

	public Map<String, Object> getKpiMap() {
		return kpiMap;
	}
}
