package com.altaza.queuekc;

import com.altaza.base.IEntity;

import java.nio.charset.StandardCharsets;

/**
 * An entity with a sid and a text whose UTF-8 bytes are its stored form.
 */
public class TextEntity implements IEntity {
	/**
	 * The stored form is the UTF-8 bytes of the text, so a null text fails in toBytes.
	 */
	private long sid;
	private String text;

	public TextEntity(long sid,String text){
		this.sid = sid;
		this.text = text;
	}

	@Override
	public long getSid() {
		return sid;
	}

	@Override
	public byte[] toBytes() {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
