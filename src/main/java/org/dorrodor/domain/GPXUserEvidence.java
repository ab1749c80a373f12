package org.dorrodor.domain;

/**
 * A path matched against an uploaded GPX trace, with the direction it was driven and the notes
 * given with the upload.
 */
public class GPXUserEvidence {

	private ProwKey prowKey;

	private PRoW prow;

	/**
	 * e.g. "West->East" or "South->North".
	 */
	private String direction;

	private String notes;

	public ProwKey getProwKey() {
		return prowKey;
	}

	public void setProwKey(ProwKey prowKey) {
		this.prowKey = prowKey;
	}

	public PRoW getProw() {
		return prow;
	}

	public void setProw(PRoW prow) {
		this.prow = prow;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public String toString() {
		return "GPXUserEvidence [prowKey=" + prowKey + ", direction=" + direction + ", notes=" + notes + "]";
	}
}
