/*
 * Tees a stream into a file: each chunk read through read(byte[], int, int) is also written to
 * cacheFile, which the constructor creates or truncates.
 */
package com.zenvovia.network.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a stream and copies what it reads into a cache file.
 */
public class InputStreamWrapper extends FilterInputStream {

	private final OutputStream mCache;

	public InputStreamWrapper(InputStream in, File cacheFile) throws IOException {
		super(in);
		mCache = new FileOutputStream(cacheFile);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0) {
			mCache.write(b, off, n);
		}
		return n;
	}

	@Override
	public void close() throws IOException {
		// The cache file is closed even when closing the source throws.
		try {
			super.close();
		} finally {
			mCache.close();
		}
	}
}
