// Stand-in for the cache library's report-wait map.
package ihandy.lxt20.persist.cache;

public class RptWaitMap extends AbstractCache {
	public int add(byte[] b){
		return put(b);
	}

	public boolean add(byte[] key,byte[] value){
		put(key,value);
		return true;
	}
}
