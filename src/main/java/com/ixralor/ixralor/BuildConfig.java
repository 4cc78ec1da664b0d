package com.ixralor.ixralor;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
