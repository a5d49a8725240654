// Stand-in for the cache library's truncating queue of sids.
package ihandy.lxt20.persist.cache;

import com.altaza.base.persist.SID;

public class TruncateQueue extends AbstractCache {
	public synchronized void init(){
		records.clear();
		nextIdx = 0;
	}

	public int add(long sidNo){
		return put(SID.bytes(sidNo));
	}
}
