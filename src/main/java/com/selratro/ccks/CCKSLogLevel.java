/*
 * Six ordered log levels, from ASSERT at 0 to VERBOSE at 5, with checks that compare a level
 * against a threshold.
 */
package com.selratro.ccks;

public enum CCKSLogLevel {
	ASSERT(0),
	ERROR(1),
	WARN(2),
	INFO(3),
	DEBUG(4),
	VERBOSE(5);
	
	private int lv;
	
	private CCKSLogLevel(int lv) {
		this.lv = lv;
	}
	
	public int getLevel() {
		return this.lv;
	}
	
	/**
	 * A level is enabled when its number is at most the threshold's; isInfoEnabled(DEBUG) is 3 <=
	 * 4, so true.
	 */
	private boolean isEnabled(CCKSLogLevel logLevel, CCKSLogLevel threshold) {
		return logLevel.getLevel() <= threshold.getLevel();
	}
	
	public boolean isVerboseEnabled(CCKSLogLevel logLevel) {
		return isEnabled(VERBOSE, logLevel);
	}
	
	public boolean isDebugEnabled(CCKSLogLevel logLevel) {
		return isEnabled(DEBUG, logLevel);
	}
	
	public boolean isInfoEnabled(CCKSLogLevel logLevel) {
		return isEnabled(INFO, logLevel);
	}
	
	public boolean isWarnEnabled(CCKSLogLevel logLevel) {
		return isEnabled(WARN, logLevel);
	}

	public boolean isErrorEnabled(CCKSLogLevel logLevel) {
		return isEnabled(ERROR, logLevel);
	}

	public boolean isAssertEnabled(CCKSLogLevel logLevel) {
		return isEnabled(ASSERT, logLevel);
	}
	
	public static CCKSLogLevel toLogLevel(int level) {
		// Clamps out-of-range input: -3 maps to ASSERT, 9 to VERBOSE, and 4 to DEBUG through the
		// final else.
		return level <= 0 ? ASSERT : (level >= 5 ? VERBOSE : (level == 1 ? ERROR : (level == 2 ? WARN : (level == 3 ? INFO : DEBUG))));
	}
	
}
