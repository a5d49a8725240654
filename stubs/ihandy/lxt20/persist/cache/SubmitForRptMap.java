// Stand-in for the cache library's submit-for-report map.
package ihandy.lxt20.persist.cache;

import java.util.Arrays;
import java.util.Iterator;

public class SubmitForRptMap extends AbstractCache {
	public synchronized byte[] get(byte[] key,boolean rmv){
		for(Iterator<byte[][]> it = records.values().iterator(); it.hasNext();){
			byte[][] record = it.next();
			if(Arrays.equals(record[0],key)){
				if(rmv)it.remove();
				return record[1];
			}
		}
		return null;
	}
}
