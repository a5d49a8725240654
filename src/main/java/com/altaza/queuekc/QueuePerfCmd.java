/*
 * Answers a command by collecting the current KPI map of each configured QueueKPI, in list order.
 * The param is not read, and an empty list is returned when no list was set.
 */
package com.altaza.queuekc;

import com.altaza.framework.base.ICommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueuePerfCmd implements ICommand<List<Map<String,Object>>>{
	private List<QueueKPI> kpiQueueList;

	@Override
	public List<Map<String, Object>> execute(String param)
			throws Exception {
		List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
		if(this.kpiQueueList == null)return result;
		for(QueueKPI kpiQueue : this.kpiQueueList){
			result.add(kpiQueue.getKpiMap());
		}
		return result;
	}

	public void setKpiQueueList(List<QueueKPI> kpiQueueList) {
		this.kpiQueueList = kpiQueueList;
	}
}
