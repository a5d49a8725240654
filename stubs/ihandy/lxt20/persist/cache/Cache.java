// Stand-in for the cache library's cache type.
package ihandy.lxt20.persist.cache;

import com.altaza.base.IEntity;

public interface Cache {
	int add(IEntity entity);

	byte[] removeHead();

	long count();
}
