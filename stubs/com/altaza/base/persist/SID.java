// Stand-in for the base framework's sid codec: a sid as 8 bytes, big-endian.
package com.altaza.base.persist;

import java.nio.ByteBuffer;

public class SID {
	public static long bytes(byte[] sidArr){
		return ByteBuffer.wrap(sidArr).getLong();
	}

	public static byte[] bytes(long sidNo){
		return ByteBuffer.allocate(8).putLong(sidNo).array();
	}
}
