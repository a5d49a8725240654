package com.altaza.queuekc;

import ihandy.lxt20.persist.cache.AbstractCache;

/**
 * 线程安全：单发多收
 */
public class CacheQueue extends CacheQueueBase<AbstractCache>{}
