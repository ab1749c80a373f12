package org.dorrodor.domain;

/**
 * A restriction on a path (TRO, permanent, temporary, voluntary or seasonal), passed to JSON with
 * its flags as "Y"/"N" strings and its end points as both WGS84 values and OS grid references.
 */
public class Restriction {

	private Integer id;

	private String details;

	private String notes;

	/**
	 * Each flag is "Y" or "N"; the spelling pernament is what callers use.
	 */
	private String pernament;

	private String tro;

	private String temporary;

	private String voluntary;

	private String seasonal;

	private Double startLatitude;

	private Double startLongitude;

	private Double finishLatitude;

	private Double finishLongitude;

	/**
	 * OS grid references of the end points; null when the point is unknown.
	 */
	private String osStartGrid;

	private String osFinishGrid;

	/**
	 * Dates as DateService formats them; null when there is none.
	 */
	private String startDate;

	private String endDate;

	/**
	 * Day/month such as "1/4", or "N/A" when the restriction is not seasonal.
	 */
	private String seasonStart;

	private String seasonEnd;

	private String link;

	private String exceptions;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getPernament() {
		return pernament;
	}

	public void setPernament(String pernament) {
		this.pernament = pernament;
	}

	public String getTro() {
		return tro;
	}

	public void setTro(String tro) {
		this.tro = tro;
	}

	public String getTemporary() {
		return temporary;
	}

	public void setTemporary(String temporary) {
		this.temporary = temporary;
	}

	public String getVoluntary() {
		return voluntary;
	}

	public void setVoluntary(String voluntary) {
		this.voluntary = voluntary;
	}

	public String getSeasonal() {
		return seasonal;
	}

	public void setSeasonal(String seasonal) {
		this.seasonal = seasonal;
	}

	public Double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(Double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public Double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(Double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public Double getFinishLatitude() {
		return finishLatitude;
	}

	public void setFinishLatitude(Double finishLatitude) {
		this.finishLatitude = finishLatitude;
	}

	public Double getFinishLongitude() {
		return finishLongitude;
	}

	public void setFinishLongitude(Double finishLongitude) {
		this.finishLongitude = finishLongitude;
	}

	public String getOsStartGrid() {
		return osStartGrid;
	}

	public void setOsStartGrid(String osStartGrid) {
		this.osStartGrid = osStartGrid;
	}

	public String getOsFinishGrid() {
		return osFinishGrid;
	}

	public void setOsFinishGrid(String osFinishGrid) {
		this.osFinishGrid = osFinishGrid;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSeasonStart() {
		return seasonStart;
	}

	public void setSeasonStart(String seasonStart) {
		this.seasonStart = seasonStart;
	}

	public String getSeasonEnd() {
		return seasonEnd;
	}

	public void setSeasonEnd(String seasonEnd) {
		this.seasonEnd = seasonEnd;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getExceptions() {
		return exceptions;
	}

	public void setExceptions(String exceptions) {
		this.exceptions = exceptions;
	}

	@Override
	public String toString() {
		return "Restriction [id=" + id + ", pernament=" + pernament + ", tro=" + tro + ", temporary=" + temporary
				+ ", voluntary=" + voluntary + ", seasonal=" + seasonal + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", details=" + details + "]";
	}
}
