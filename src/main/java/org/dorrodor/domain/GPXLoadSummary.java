package org.dorrodor.domain;

/**
 * One path matched by an uploaded GPX trace: its key, name and the name of its area.
 */
public class GPXLoadSummary {

	private ProwKey prowKey;

	private String name;

	private String areaName;

	public ProwKey getProwKey() {
		return prowKey;
	}

	public void setProwKey(ProwKey prowKey) {
		this.prowKey = prowKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	@Override
	public String toString() {
		return "GPXLoadSummary [prowKey=" + prowKey + ", name=" + name + ", areaName=" + areaName + "]";
	}
}
