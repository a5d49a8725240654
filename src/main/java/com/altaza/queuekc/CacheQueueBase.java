/*
 * A blocking queue over a cache of entries. send adds an entity to the cache, bumps the send
 * counter and wakes every receiver waiting on the shared condition. receive takes the cache head
 * under the lock and decodes it to a long id, or waits on the condition and returns null. init
 * must run after setListener, setLtnCount, setQueueName and setCache: it sets running and starts
 * ltnCount worker threads that pass each receive result to the listener until destroy clears the
 * flag and wakes them. The send and receive counters are shared with subclasses and read by
 * QueueKPI to compute rates.
 */
package com.altaza.queuekc;

import com.altaza.base.IEntity;
import com.altaza.base.persist.SID;
import com.techcenter.msgqueue.IMsgListener;
import com.techcenter.msgqueue.IMsgSpecQueue;

import ihandy.lxt20.persist.cache.Cache;
import ihandy.lxt20.persist.cache.FCCache;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程安全：单发多收
 */
public abstract class CacheQueueBase<T extends Cache> implements IMsgSpecQueue<IEntity,Long>{
	private static final Logger log = LoggerFactory.getLogger(CacheQueueBase.class);
	private static final Logger logPerform = LoggerFactory.getLogger("LOGGER_PERFORMANCE");
	private String queueName;
	private boolean receiveFlag = true;
	private int receiveWaitTime = 10000;
	private T cache;
	
	protected IMsgListener ltn = null;
	protected int ltnCount = 1;
	protected boolean running = false;
	protected Thread[] receiveWorker;
	
	/**
	 * The lock and its condition pair waiting receivers with senders, destroy and the flag checks;
	 * await and signalAll are only legal while this lock is held.
	 */
	final ReentrantLock reentrantlock = new ReentrantLock();
	final Condition con = reentrantlock.newCondition();
	
	//performance attributes
	protected AtomicLong sendAl = new AtomicLong();
	protected AtomicLong receiveAl = new AtomicLong();
	private int logPerCount = 1000;
	
	@Override
	public void send(IEntity message) {
		send(message,0);
	}
	
	/**
	 * The entry is added before counting and signalling, so a receiver woken here finds it in the
	 * cache. With logPerCount 1000, a debug line is written on the 1000th, 2000th and later sends.
	 */
	public void send(IEntity message,int priority){
		cache.add(message);
		long sendCount = sendAl.incrementAndGet();
		if(sendCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, sendCount:{}",queueName,sendCount);
		signalAll();
	}
	
	/**
	 * Wakes every thread parked in receive or in the flag checks, not just one, so several
	 * receivers may race for a single new entry.
	 */
	protected void signalAll(){
		reentrantlock.lock();
		try{
			con.signalAll();
		}catch(Exception e){
			if(log.isErrorEnabled())log.error("",e);
		}
		finally{
			reentrantlock.unlock();
		}
	}

	public void init() {
		if(log.isInfoEnabled())log.info("队列初始化开始, queueName={}",queueName);
		this.running = true;
		// Workers start only if a listener was set before init and ltnCount is positive; otherwise
		// callers must invoke receive themselves.
		if(this.ltn != null && this.ltnCount>0){
			this.receiveWorker = new Thread[this.ltnCount];
			for(int i=0; i<ltnCount; i++){
				this.receiveWorker[i] = new Thread(new Runnable(){
					@Override
					public void run() {
						if(log.isDebugEnabled())log.debug("接收监听开启");
						// Each pass hands the listener whatever receive returns, which is null
						// after a wait that took nothing; the loop ends only after running is
						// false and the current receive has returned.
						while(running){
							ltn.onMessage(receive());
						}
						if(log.isDebugEnabled())log.debug("接收监听被关闭！");
					}	
				});
				this.receiveWorker[i].setName(this.queueName+"ReceiveTask");
				this.receiveWorker[i].start();
			}
		}
		if(log.isInfoEnabled())log.info("队列初始化结束, queueName={}",queueName);
	}
	
	public void destroy(){
		if(log.isInfoEnabled())log.info("队列销毁开始, queueName={}",queueName);
		// running is cleared before the signal, so woken workers return from receive and then fail
		// the loop check.
		this.running = false;
		try{
			signalAll();
		}catch(Exception e){
			if(log.isErrorEnabled())log.error(e.getMessage(),e);
		}
	}
	
	public boolean isOpen(){
		return this.running;
	}
	
	// called with reentrantlock held
	private boolean checkRunningFlag(){
		if(!this.running) {
			if(log.isWarnEnabled()) log.warn("没有打开队列: queueName={}",queueName);
			try{
				con.await(2000, TimeUnit.MILLISECONDS);
			}catch(InterruptedException e){
			}
		}
		return this.running;
	}
	
	// called with reentrantlock held
	private boolean checkReceiveFlag(){
		if(!this.receiveFlag){
			if(log.isWarnEnabled())log.warn("队列接收被暂停: queueName={}",queueName);
			try{
				con.await(2000, TimeUnit.MILLISECONDS);
			}catch(InterruptedException e){
			}
		}
		return this.receiveFlag;
	}
	
	@Override
	public Long receive(){
		reentrantlock.lock();
		try {
			long sidNo = -1;
			if(!this.checkRunningFlag()){
				sidNo = -1;
			}
			else if(!this.checkReceiveFlag()){
				sidNo = -1;
			}
			else{
				byte[] sidArr = cache.removeHead();
				if(sidArr!=null)sidNo = SID.bytes(sidArr);
			}
			if(sidNo > 0){
				long receiveCount = receiveAl.incrementAndGet();
				if(receiveCount % logPerCount == 0 && logPerform.isDebugEnabled())logPerform.debug("queueName:{}, receiveCount:{}, cacheCount:{}",queueName,receiveCount,cache.count());
				return sidNo;
			}
			else{
				// An FCCache is reset once it is found empty, before the receiver waits.
				if(cache instanceof FCCache){
					if(cache.count() == 0L){
						((FCCache)cache).reset();
					}
				}
				// Waits up to receiveWaitTime (10000 ms by default) for a send or destroy, then
				// returns null; a woken receiver must call receive again to take the new entry.
				con.await(this.receiveWaitTime, TimeUnit.MILLISECONDS);
			}
		} catch (Exception e) {
			if(log.isErrorEnabled())log.error(e.getMessage(),e);
			
			return null;
		}
		finally{
			reentrantlock.unlock();
		}
		return null;
	}

	public void setListener(IMsgListener ltn) {
		this.ltn = ltn;
	}

	public void setReceiveFlag(boolean receiveFlag) {
		this.receiveFlag = receiveFlag;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public void setReceiveWaitTime(int receiveWaitTime) {
		this.receiveWaitTime = receiveWaitTime;
	}

	public void setCache(T cache) {
		this.cache = cache;
	}

	public String getQueueName() {
		return queueName;
	}
	
	public AtomicLong getSendAl() {
		return sendAl;
	}

	public AtomicLong getReceiveAl() {
		return receiveAl;
	}
	
	public void setLtnCount(int ltnCount) {
		this.ltnCount = ltnCount;
	}

	/**
	 * Reports 0 while no cache has been set.
	 */
	public long getQueueCount(){
		if(cache==null)return 0;
		return this.cache.count();
	}
	
	public T getCache(){
		return this.cache;
	}
}
