/*
 * Drives the cache-backed queues through their public setters, send and receive, and checks their
 * order, counters and open state. Each queue is set up before init, since `send` and `receive`
 * work against the cache it was given. The tests cover a closed queue, paused receiving and
 * receive controls. They also check a listener fed by the worker thread and stopped by destroy,
 * and a truncating variant that drops what was sent before init. Loops of 20 ms sleeps cap each
 * wait for a worker at about one second.
 */
package com.altaza.queuekc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.techcenter.msgqueue.receivecontrol.IReceiveControl;

import ihandy.lxt20.persist.cache.FCCache;
import ihandy.lxt20.persist.cache.TruncateQueue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class CacheQueueTest {
	/**
	 * Sets the name, a fresh FCCache and a 100 ms receive wait, then calls init. It returns the
	 * same instance typed as its subclass, so tests can go on to call subclass methods.
	 */
	private static <Q extends CacheQueue> Q open(Q queue){
		queue.setQueueName("testQueue");
		queue.setCache(new FCCache());
		queue.setReceiveWaitTime(100);
		queue.init();
		return queue;
	}

	@Test
	public void receivesSentSidsInOrderAndCounts() {
		CacheQueue queue = open(new CacheQueue());
		for(long sid=1; sid<=3; sid++){
			queue.send(new TextEntity(sid,"t"+sid));
		}
		assertEquals(3L,queue.getQueueCount());
		// Receive gives back the sid as a Long rather than the entity, in the order the entities
		// were sent.
		assertEquals(Long.valueOf(1),queue.receive());
		assertEquals(Long.valueOf(2),queue.receive());
		assertEquals(Long.valueOf(3),queue.receive());
		assertEquals(3L,queue.getSendAl().get());
		assertEquals(3L,queue.getReceiveAl().get());
		assertEquals(0L,queue.getQueueCount());
		// An empty queue gives null, and the receive counter stays at 3, so only successful
		// receives are counted.
		assertNull(queue.receive());
		assertEquals(3L,queue.getReceiveAl().get());
	}

	@Test
	public void closedQueueGivesNull() {
		// Never initialised and never named, so the queue starts closed.
		CacheQueue queue = new CacheQueue();
		queue.setCache(new FCCache());
		queue.setReceiveWaitTime(100);
		// A send before init is still stored, as the count of 1 at the end shows.
		queue.send(new TextEntity(1,"t"));
		assertFalse(queue.isOpen());
		assertNull(queue.receive());
		queue.init();
		// Init followed by destroy returns the queue to closed, and the entity sent earlier stays
		// in the cache.
		queue.destroy();
		assertFalse(queue.isOpen());
		assertNull(queue.receive());
		assertEquals(1L,queue.getQueueCount());
	}

	@Test
	public void pausedQueueKeepsEntity() {
		CacheQueue queue = open(new CacheQueue());
		// With receiving switched off, receive gives null, and neither the count nor the receive
		// counter moves.
		queue.setReceiveFlag(false);
		queue.send(new TextEntity(1,"t"));
		assertNull(queue.receive());
		assertEquals(1L,queue.getQueueCount());
		assertEquals(0L,queue.getReceiveAl().get());
	}

	@Test
	public void listenerGetsSidUntilDestroy() throws Exception {
		CacheQueue queue = new CacheQueue();
		TestMsgListener ltn = new TestMsgListener();
		// The listener is set before open, as in the other listener test, so it is in place when
		// init runs.
		queue.setListener(ltn);
		open(queue);
		queue.send(new TextEntity(7,"t"));
		for(int i=0; i<50 && ltn.getResult()==null; i++){
			Thread.sleep(20);
		}
		assertEquals(Long.valueOf(7),ltn.getResult());
		queue.destroy();
		// After destroy, the first worker thread is expected to end within 3 s.
		queue.receiveWorker[0].join(3000);
		assertFalse(queue.receiveWorker[0].isAlive());
	}

	@Test
	public void receiveControlHoldsEntityUntilAllAllow() {
		ReceiveControlCacheQueue queue = open(new ReceiveControlCacheQueue());
		final AtomicBoolean allow = new AtomicBoolean(false);
		// The first control always allows and the second follows the flag, so the entity is held
		// until both allow.
		queue.setReceiveControlList(Arrays.<IReceiveControl>asList(() -> true,() -> allow.get()));
		queue.send(new TextEntity(5,"t"));
		assertNull(queue.receive());
		assertEquals(1L,queue.getQueueCount());
		allow.set(true);
		assertEquals(Long.valueOf(5),queue.receive());
	}

	@Test
	public void truncateQueueDropsWhatCameBeforeInit() {
		TruncateCacheQueue queue = new TruncateCacheQueue();
		queue.setCache(new TruncateQueue());
		queue.setReceiveWaitTime(100);
		// This entity goes in before init, and the count of 0 after init shows that init dropped
		// it.
		queue.send(new TextEntity(1,"t"));
		queue.init();
		assertEquals(0L,queue.getQueueCount());
		queue.send(9L);
		assertEquals(Long.valueOf(9),queue.receive());
		// The dropped send before init still counts, so 1 + 1 = 2.
		assertEquals(2L,queue.getSendAl().get());
	}

	@Test
	public void truncateSendWakesWaitingListener() throws Exception {
		TruncateCacheQueue queue = new TruncateCacheQueue();
		TestMsgListener ltn = new TestMsgListener();
		queue.setListener(ltn);
		queue.setCache(new TruncateQueue());
		queue.init();
		// Waits until the worker is in a timed wait, so the send below must wake it rather than be
		// found on a later pass.
		for(int i=0; i<50 && queue.receiveWorker[0].getState()!=Thread.State.TIMED_WAITING; i++){
			Thread.sleep(20);
		}
		queue.send(9L);
		for(int i=0; i<50 && ltn.getResult()==null; i++){
			Thread.sleep(20);
		}
		assertEquals(Long.valueOf(9),ltn.getResult());
		queue.destroy();
	}
}
