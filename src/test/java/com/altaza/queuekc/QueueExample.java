package com.altaza.queuekc;

import com.altaza.base.persist.SID;

import ihandy.lxt20.persist.cache.FCCache;
import ihandy.lxt20.persist.cache.SubmitForRptMap;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A queue whose listener prints the sids it receives, the queue's KPI, the command that lists the
 * KPIs, and a submit map that gives back a stored entity.
 */
public class QueueExample {
	public static void main(String[] args) throws Exception {
		CacheQueue queue = new CacheQueue();
		queue.setQueueName("exampleQueue");
		queue.setCache(new FCCache());
		queue.setListener(new TestMsgListener());
		// Two listeners take the three sids, and the pause before refresh gives them time to do
		// so.
		queue.setLtnCount(2);
		queue.setReceiveWaitTime(1000);
		queue.init();
		QueueKPI kpi = new QueueKPI();
		kpi.setQueue(queue);
		
		for(long sid=1; sid<=3; sid++){
			queue.send(new TextEntity(sid,"text of "+sid));
		}
		Thread.sleep(500);
		kpi.refresh(0);
		System.out.println(kpi.getJsonResult());
		
		QueuePerfCmd cmd = new QueuePerfCmd();
		cmd.setKpiQueueList(Collections.singletonList(kpi));
		System.out.println(cmd.execute(null));
		
		SubmitForRptMapQueue submitQueue = new SubmitForRptMapQueue();
		submitQueue.setQueueName("submitQueue");
		submitQueue.setCache(new SubmitForRptMap());
		submitQueue.add(new TextEntity(4,"stored text of 4"));
		// The stored form is the text's UTF-8 bytes, so decoding gives the text back.
		System.out.println(new String(submitQueue.get(SID.bytes(4L),true),StandardCharsets.UTF_8));
		
		queue.destroy();
	}
}
