/*
 * Reuses byte arrays, keyed by length and held by soft references so the collector can still
 * reclaim them; every access is synchronized.
 */
package com.alsario.alsario.util;

import android.os.Build;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public final class ByteBufferPool {
	private static final int MAX_CACHESIZE = 32 * 1024;
	private static final int ARRAY_SIZE = 1024;
	private static TreeSet<Integer> sizes = new TreeSet<Integer>();
	private static SparseArray<SoftReference<byte[]>> buffers = new SparseArray<SoftReference<byte[]>>();
	private static Set<Integer> rmSet = new HashSet<Integer>();

	/**
	 * Cleared entries are pruned and live ones summed; the array is kept only if that sum plus its
	 * length stays within 32768, so 30000 cached drops a 4096-byte array. An equal length replaces
	 * the earlier entry.
	 */
	public synchronized static void release(byte[] buffer) {
		if (buffer == null) {
			return;
		}

		int size = buffer.length;
		// 当前缓存库的大小
		int total = 0;

		for (Integer bfkey : sizes) {
			byte[] buf = buffers.get(bfkey).get();
			if (buf == null) {
				rmSet.add(bfkey);
			} else {
				total += buf.length;
			}
		}
		// 在缓存库里面释放空掉的缓存空间
		for (Integer rmSize : rmSet) {
			sizes.remove(rmSize);
			buffers.remove(rmSize);
		}
		rmSet.clear();

		boolean overSize = (total + size > MAX_CACHESIZE);
		if (!overSize) {
			sizes.add(size);
			buffers.put(size, new SoftReference<byte[]>(buffer));
		}
	}

	/**
	 * Takes the smallest cached length strictly above 1024, removing the entry even if cleared,
	 * else allocates 1024 bytes; the pre-SDK-9 loop matches TreeSet.higher.
	 */
	public synchronized static byte[] acquire() {
		Integer size = null;
		if (Build.VERSION.SDK_INT < 9) {
			for (Integer x : sizes) {
				if (x > ARRAY_SIZE) {
					size = x;
					break;
				}
			}
		} else {
			size = sizes.higher(ARRAY_SIZE);
		}

		byte[] buffer = null;
		if (size == null) {
			buffer = new byte[ARRAY_SIZE];
		} else {
			buffer = buffers.get(size).get();
			if (buffer == null) {
				buffer = new byte[ARRAY_SIZE];
			}

			sizes.remove(size);
			buffers.remove(size);
		}

		return buffer;
	}
}
