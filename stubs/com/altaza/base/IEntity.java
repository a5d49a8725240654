// Stand-in for the base framework's entity: what a queue carries, handed in by the library's caller.
package com.altaza.base;

public interface IEntity {
	long getSid();

	byte[] toBytes();
}
