// Stand-in for the cache library's first-come cache.
package ihandy.lxt20.persist.cache;

public class FCCache extends AbstractCache {
	public synchronized void reset(){
		if(records.isEmpty())nextIdx = 0;
	}
}
