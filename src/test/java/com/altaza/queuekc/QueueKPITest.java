/*
 * Checks that QueueKPI copies a queue's name, count and counters into a map and into JSON, and
 * works out speeds from what changed between refreshes. It also checks that QueuePerfCmd lists the
 * KPI maps it was given. The helper leaves the queue with 3 sends, 2 receives and 1 entity still
 * queued.
 */
package com.altaza.queuekc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ihandy.lxt20.persist.cache.FCCache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class QueueKPITest {
	private QueueKPI refreshedKpi() throws Exception {
		CacheQueue queue = new CacheQueue();
		queue.setQueueName("kpiQueue");
		queue.setCache(new FCCache());
		queue.init();
		for(long sid=1; sid<=3; sid++){
			queue.send(new TextEntity(sid,"t"));
		}
		queue.receive();
		queue.receive();
		QueueKPI kpi = new QueueKPI();
		kpi.setQueue(queue);
		// The sleep lets some time pass before the first refresh, over which the speeds are
		// measured.
		Thread.sleep(5);
		kpi.refresh(0);
		return kpi;
	}

	@Test
	public void refreshPublishesCounts() throws Exception {
		QueueKPI kpi = refreshedKpi();
		Map<String,Object> map = kpi.getKpiMap();
		assertEquals("kpiQueue",map.get("queueName"));
		assertEquals(1L,map.get("queueCount"));
		assertEquals(3L,map.get("putCount"));
		assertEquals(2L,map.get("getCount"));
		// The first refresh sees 3 puts in the elapsed time, so the put speed is above zero.
		assertTrue((Long)map.get("putSpeed") > 0);
		JsonObject json = JsonParser.parseString(kpi.getJsonResult()).getAsJsonObject();
		assertEquals("kpiQueue",json.get("queueName").getAsString());
		assertEquals(1L,json.get("queueCount").getAsLong());
		assertEquals(3L,json.get("putCount").getAsLong());
		assertEquals(2L,json.get("getCount").getAsLong());
		// No traffic happens before this refresh, so the counts stay at 3 and 2 and both speeds
		// drop to 0, since 3 − 3 = 0 puts.
		Thread.sleep(5);
		kpi.refresh(0);
		// The map fetched before the refresh shows the new values, so refresh updates the same map
		// object in place.
		assertEquals(3L,map.get("putCount"));
		assertEquals(0L,map.get("putSpeed"));
		assertEquals(0L,map.get("getSpeed"));
	}

	@Test
	public void commandListsKpiMaps() throws Exception {
		QueueKPI kpi = refreshedKpi();
		QueuePerfCmd cmd = new QueuePerfCmd();
		// With no KPI list set, the command gives an empty list rather than null.
		assertTrue(cmd.execute(null).isEmpty());
		cmd.setKpiQueueList(Collections.singletonList(kpi));
		List<Map<String,Object>> result = cmd.execute(null);
		assertEquals(1,result.size());
		// The command hands back the KPI's own map object, not a copy.
		assertSame(kpi.getKpiMap(),result.get(0));
	}
}
