// Stand-in for the cache library's base cache: thread-safe records in memory under rising indexes.
package ihandy.lxt20.persist.cache;

import com.altaza.base.IEntity;
import com.altaza.base.persist.SID;

import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractCache implements Cache {
	protected final TreeMap<Integer,byte[][]> records = new TreeMap<Integer,byte[][]>();
	protected int nextIdx = 0;

	protected synchronized int put(byte[]... record){
		records.put(nextIdx,record);
		return nextIdx++;
	}

	public int add(IEntity entity){
		return put(SID.bytes(entity.getSid()),entity.toBytes());
	}

	public synchronized byte[] removeHead(){
		Map.Entry<Integer,byte[][]> head = records.pollFirstEntry();
		return head==null?null:head.getValue()[0];
	}

	public synchronized long count(){
		return records.size();
	}

	public synchronized byte[][] get(int idx,boolean rmv){
		return rmv?records.remove(idx):records.get(idx);
	}
}
