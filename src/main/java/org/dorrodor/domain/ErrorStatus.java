/*
 * Holds two boolean check results, a database check and a disk mount check, set in the constructor
 * and read through getters.
 */
package org.dorrodor.domain;

public class ErrorStatus {

	private boolean databaseCheck;
	
	private boolean diskMountCheck;

	/**
	 * Leaves both checks false, the Java default for boolean fields.
	 */
	public ErrorStatus() {
	}
	
	public ErrorStatus(boolean databaseCheck, boolean diskMountCheck) {
		this.databaseCheck = databaseCheck;
		this.diskMountCheck = diskMountCheck;
	}
	
	public boolean isDatabaseCheck() {
		return databaseCheck;
	}

	public boolean isDiskMountCheck() {
		return diskMountCheck;
	}

	@Override
	public String toString() {
		return "ErrorStatus [databaseCheck=" + databaseCheck
				+ ", diskMountCheck=" + diskMountCheck + "]";
	}
	
}
