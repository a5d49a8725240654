/*
 * Checks three map-backed queues that read records by index or by sid key rather than from the
 * head. The send counter rises on every add. The receive counter rises only on a removing get that
 * finds a record. All three use the same entity, with sid 3 and text "text".
 */
package com.altaza.queuekc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altaza.base.persist.SID;

import ihandy.lxt20.persist.cache.ClumpedBakMap;
import ihandy.lxt20.persist.cache.RptWaitMap;
import ihandy.lxt20.persist.cache.SubmitForRptMap;

import org.junit.Test;

public class MapQueueTest {
	private final TextEntity entity = new TextEntity(3,"text");

	@Test
	public void clumpedBakCountsOnlyRemovingGets() {
		ClumpedBakQueue queue = new ClumpedBakQueue();
		queue.setCache(new ClumpedBakMap());
		// The record is stored as [sid bytes, method byte, entity bytes], so slot 2 holds the
		// entity's text.
		int idx = queue.add(entity,(byte)2);
		// A get that does not remove leaves the receive counter at 0.
		assertArrayEquals(entity.toBytes(),queue.get(idx,false)[2]);
		assertEquals(0L,queue.getReceiveAl().get());
		assertArrayEquals(entity.toBytes(),queue.get(idx,true)[2]);
		assertEquals(1L,queue.getReceiveAl().get());
		// The record is gone after the first removing get, so this one gives null and is not
		// counted.
		assertNull(queue.get(idx,true));
		assertEquals(1L,queue.getReceiveAl().get());
	}

	@Test
	public void rptWaitCountsEveryAdd() {
		RptWaitMapQueue queue = new RptWaitMapQueue();
		queue.setCache(new RptWaitMap());
		// Three adds of different shapes (entity, raw bytes, key and value) all count, so the send
		// counter reaches 3.
		queue.add(entity);
		int idx = queue.add(new byte[]{1,2});
		assertTrue(queue.add(new byte[]{3},new byte[]{4}));
		assertEquals(3L,queue.getSendAl().get());
		// A single-array add keeps its bytes in slot 0.
		assertArrayEquals(new byte[]{1,2},queue.get(idx,true)[0]);
		assertEquals(1L,queue.getReceiveAl().get());
	}

	@Test
	public void submitForRptGivesStoredFormOnce() {
		SubmitForRptMapQueue queue = new SubmitForRptMapQueue();
		queue.setCache(new SubmitForRptMap());
		queue.add(entity);
		// Keys are 8-byte big-endian sids, and sid 8 was never stored, so this gives null without
		// counting.
		assertNull(queue.get(SID.bytes(8L),true));
		assertEquals(0L,queue.getReceiveAl().get());
		assertArrayEquals(entity.toBytes(),queue.get(SID.bytes(3L),true));
		assertEquals(1L,queue.getReceiveAl().get());
		// A second removing lookup of sid 3 gives null and leaves the counter at 1.
		assertNull(queue.get(SID.bytes(3L),true));
		assertEquals(1L,queue.getReceiveAl().get());
	}
}
