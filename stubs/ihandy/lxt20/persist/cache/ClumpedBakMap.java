// Stand-in for the cache library's clumped backup map.
package ihandy.lxt20.persist.cache;

import com.altaza.base.IEntity;
import com.altaza.base.persist.SID;

public class ClumpedBakMap extends AbstractCache {
	public int add(IEntity entity,byte method){
		return put(SID.bytes(entity.getSid()),new byte[]{method},entity.toBytes());
	}
}
