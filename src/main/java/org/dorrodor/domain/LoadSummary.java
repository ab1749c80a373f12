package org.dorrodor.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one import: the area loaded, how many records were stored and the errors met. The
 * error list starts empty, so callers can size it without a null check.
 */
public class LoadSummary {

	private String area;

	private int count;

	private List<LoadError> errorList = new ArrayList<LoadError>();

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<LoadError> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<LoadError> errorList) {
		this.errorList = errorList;
	}

	/**
	 * Appends one error; a list set to null is replaced by a new one first.
	 */
	public void addLoadError(LoadError error) {
		if (null == errorList) {
			errorList = new ArrayList<LoadError>();
		}
		errorList.add(error);
	}

	@Override
	public String toString() {
		return "LoadSummary [area=" + area + ", count=" + count + ", errorList=" + errorList + "]";
	}
}
