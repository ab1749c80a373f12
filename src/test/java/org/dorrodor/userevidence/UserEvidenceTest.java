/*
 * Drives the evidence-of-use endpoints: JSON create, read, update and delete on /evidence, and
 * multipart GPX uploads that match traces to tracks. Each test seeds its own track or tracks
 * through track(), at a latitude no other test uses, so rows never clash. Tests then check the
 * HTTP answers, the user_evidence rows and the calls made on the mocked mailService. The GPX
 * bodies come from points(), which puts each trace point on a seeded track's start, midpoint and
 * finish. Before each test, logIn sets up a member, takes a token for it and clears the mail mock.
 */
package org.dorrodor.userevidence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.Locale;
import java.util.Map;

import org.dorrodor.ServiceTestBase;
import org.dorrodor.services.userevidence.GPXUserEvidenceImportService;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Evidence of use, by form (/evidence) and by GPX upload (/userevidence/gpx/upload). Tracks lie
 * around 53.0N 2.0W in area E6UE; each test has its own track about a kilometre from the others.
 */
public class UserEvidenceTest extends ServiceTestBase {

	private static final String AREA = "E6UE";
	private static final String TYPE = "BOAT";

	/**
	 * May be a Spring proxy, so the GPX test unwraps it before touching its fields.
	 */
	@Autowired
	private GPXUserEvidenceImportService importService;

	private String email;
	private String token;

	@Before
	public void logIn() {
		// The same member name is used before every test; its stored user_id is "Evi Dence".
		email = member("Evi Dence", "secret6");
		token = token(email, "secret6");
		// Forgets mail calls from earlier tests, so each verify sees only this test's mail.
		Mockito.reset(mailService);
	}

	@Test
	public void postStoresEvidenceOnTheTrackEditableForItsAuthorOnly() throws Exception {
		track("E6-POST", 53.10);
		// Posted with two vehicles, North->South, dated 05/06/2017.
		int id = postEvidence("E6-POST", "Dry and open");
		assertEquals(Long.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM user_evidence WHERE id = ? AND area = ?"
				+ " AND prow_key = ? AND prow_type = ? AND user_id = 'Evi Dence'", Long.class, id, AREA, "E6-POST", TYPE));

		JsonNode mine = trackEvidence("E6-POST", token).get(0);
		assertEquals(id, mine.get("id").asInt());
		assertEquals("Dry and open", mine.get("notes").asText());
		// The date comes back in the same text form it was posted in.
		assertEquals("05/06/2017", mine.get("dateDriven").asText());
		assertTrue(mine.get("editable").asBoolean());
		String other = member("Other Driver", "secret7");
		// For a different member, the same evidence is not editable.
		assertFalse(trackEvidence("E6-POST", token(other, "secret7")).get(0).get("editable").asBoolean());
	}

	@Test
	public void getAnswersTheEvidence() throws Exception {
		track("E6-GET", 53.11);
		int id = postEvidence("E6-GET", "Muddy in places");
		ResponseEntity<String> answer = get("/evidence?evidenceId=" + id, token);
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		JsonNode evidence = JSON.readTree(answer.getBody());
		assertEquals("Muddy in places", evidence.get("notes").asText());
		assertEquals("05/06/2017", evidence.get("dateDriven").asText());
		assertEquals("Evi Dence", evidence.get("userId").asText());
		assertEquals(2, evidence.get("numberOfVehicles").asInt());
	}

	@Test
	public void putChangesTheStoredEvidence() throws Exception {
		track("E6-PUT", 53.12);
		int id = postEvidence("E6-PUT", "Before");
		// The body carries the id of the row to change, plus new notes, direction and vehicle
		// count.
		String body = "{\"id\":" + id + ",\"notes\":\"After\",\"dateDriven\":\"07/08/2017\",\"direction\":\"South->North\","
				+ "\"numberOfVehicles\":5,\"type\":\"4x4\"}";
		HttpHeaders headers = auth(token);
		headers.setContentType(MediaType.APPLICATION_JSON);
		ResponseEntity<String> answer = rest.exchange("/evidence", HttpMethod.PUT, new HttpEntity<>(body, headers), String.class);
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		Map<String, Object> row = jdbc.queryForMap("SELECT notes, number_of_vehicles, direction FROM user_evidence WHERE id = ?", id);
		assertEquals("After", row.get("NOTES"));
		assertEquals(5, ((Number) row.get("NUMBER_OF_VEHICLES")).intValue());
		assertEquals("South->North", row.get("DIRECTION"));
	}

	@Test
	public void deleteRemovesTheEvidence() throws Exception {
		track("E6-DEL", 53.13);
		int id = postEvidence("E6-DEL", "Gone soon");
		// A DELETE with no body; the id travels in the query string.
		ResponseEntity<String> answer = call(HttpMethod.DELETE, "/evidence?evidenceId=" + id, token, null, String.class);
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		assertEquals(0, evidenceCount("E6-DEL"));
		// The track's details no longer list the deleted evidence.
		assertEquals(0, trackEvidence("E6-DEL", token).size());
	}

	@Test
	public void gpx10UploadRecordsEvidenceAndAlertsOnAPermanentRestriction() throws Exception {
		track("E6-G10", 53.14);
		// Same geometry as E6-G10, so one trace matches both; the restriction below sets this one
		// apart.
		track("E6-G10P", 53.14);
		jdbc.update("INSERT INTO restriction (prow_type, prow_key, area, details, pernament, tro) VALUES (?, ?, ?, 'Closed', TRUE, FALSE)",
				TYPE, "E6-G10P", AREA);
		// Sent as one dated file, with two vehicles and notes "Upload".
		ResponseEntity<String> answer = upload(gpx10(53.14), "2");
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		JsonNode matched = JSON.readTree(answer.getBody());
		// Only the unrestricted track is reported and gets evidence. The permanently restricted
		// one gets none, but it triggers the alert mail.
		assertEquals(1, matched.size());
		// prowKey is a nested object, so the key is read one level down.
		assertEquals("E6-G10", matched.get(0).get("prowKey").get("prowKey").asText());
		assertEquals("Lane E6-G10", matched.get(0).get("name").asText());
		assertEquals(Long.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM user_evidence WHERE area = ? AND prow_key = ?"
				+ " AND user_id = 'Evi Dence' AND number_of_vehicles = 2 AND notes = 'Upload'", Long.class, AREA, "E6-G10"));
		assertEquals(1, trackEvidence("E6-G10", token).size());
		assertEquals(0, evidenceCount("E6-G10P"));
		// The alert's subject ends with the uploader's email.
		verify(mailService).sendMail(eq("Permie TRO Driven by user:" + email), anyString());
	}

	@Test
	public void gpx11UploadRecordsEvidenceAndMailsTheReport() throws Exception {
		track("E6-G11", 53.15);
		// Unwraps the proxy so that sendReport is read and written on the real bean.
		Object service = AopTestUtils.getTargetObject(importService);
		Object sendReport = ReflectionTestUtils.getField(service, "sendReport");
		ReflectionTestUtils.setField(service, "sendReport", true);
		ResponseEntity<String> answer;
		try {
			answer = upload(gpx11(53.15), "3");
		} finally {
			// Restored in finally, so other tests keep the bean's setting even if the upload
			// throws.
			ReflectionTestUtils.setField(service, "sendReport", sendReport);
		}
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		JsonNode matched = JSON.readTree(answer.getBody());
		assertEquals(1, matched.size());
		assertEquals("E6-G11", matched.get(0).get("prowKey").get("prowKey").asText());
		assertEquals(1, evidenceCount("E6-G11"));
		ArgumentCaptor<String> html = ArgumentCaptor.forClass(String.class);
		// The report goes to the uploader, with this fixed subject; its HTML body is captured.
		verify(mailService).sendHTMLMail(anyString(), eq(email), eq("DorroDor User Evidence Report"), html.capture());
		assertTrue(html.getValue(), html.getValue().contains("Lane E6-G11") && html.getValue().contains("Number of vehicles: 3"));
	}

	@Test
	public void undatedUploadOfTwoFilesRecordsBothTracksWithTheirDirection() throws Exception {
		track("E6-TWO", 53.18);
		// 0.001 degrees south and 0.0002 east: mostly southward.
		track("E6-SOUTH", 53.191, -2.0006, 53.19, -2.0004);
		// Two files and an empty dateDriven; the 53.19 trace itself runs northward.
		ResponseEntity<String> answer = upload("2", "", gpx10(53.18), gpx10(53.19));
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		assertEquals(2, JSON.readTree(answer.getBody()).size());
		assertEquals(1, evidenceCount("E6-TWO"));
		Map<String, Object> row = jdbc.queryForMap("SELECT id, direction FROM user_evidence WHERE area = ? AND prow_key = ?"
				+ " AND date_driven IS NULL", AREA, "E6-SOUTH");
		// The stored direction is North->South, following the track's start-to-finish course
		// rather than the trace's.
		assertEquals("North->South", row.get("DIRECTION"));
		// An undated row can still be fetched by its id.
		assertEquals(HttpStatus.OK, get("/evidence?evidenceId=" + row.get("ID"), token).getStatusCode());
	}

	@Test
	public void traceFarFromEveryTrackRecordsNothing() throws Exception {
		track("E6-FAR", 53.16);
		// 0.0045 degrees of longitude east: about 300 m, inside the search box, beyond the tolerance.
		ResponseEntity<String> answer = upload(gpx10(53.16, 0.0045), "2");
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		assertEquals(0, JSON.readTree(answer.getBody()).size());
		assertEquals(0, evidenceCount("E6-FAR"));
	}

	@Test
	public void nonNumericNumberOfVehiclesIsRefused() throws Exception {
		track("E6-NAN", 53.17);
		// A vehicle count that is not a number gets a non-2xx answer, stores no evidence and sends
		// no report mail.
		ResponseEntity<String> answer = upload(gpx10(53.17), "two");
		assertFalse(answer.getStatusCode().is2xxSuccessful());
		assertEquals(0, evidenceCount("E6-NAN"));
		verify(mailService, never()).sendHTMLMail(anyString(), eq(email), anyString(), anyString());
	}

	/** A track from (lat, -2.0010) to (lat + 0.001, -2.0000) through one waypoint between. */
	private void track(String key, double lat) {
		// For example, lat 53.10 gives a start at (53.10, -2.0010) and a finish at (53.101,
		// -2.0000).
		track(key, lat, -2.0010, lat + 0.001, -2.0000);
	}

	/** A track from start to finish through one waypoint half way. */
	private void track(String key, double startLat, double startLon, double finishLat, double finishLon) {
		// Longitude comes before latitude in this column list; length is fixed at 0.13.
		jdbc.update("INSERT INTO prow (prow_type, prow_key, area, prow_name, start_longitude, start_latitude,"
				+ " finish_longitude, finish_latitude, waypoints, length) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0.13)",
				TYPE, key, AREA, "Lane " + key, startLon, startLat, finishLon, finishLat,
				(startLon + finishLon) / 2 + ":" + (startLat + finishLat) / 2);
	}

	private int postEvidence(String key, String notes) throws Exception {
		// Notes are placed in the JSON unescaped, so callers pass text with no quotes or
		// backslashes.
		String body = "{\"area\":\"" + AREA + "\",\"key\":\"" + key + "\",\"prowType\":\"" + TYPE + "\",\"type\":\"4x4\","
				+ "\"dateDriven\":\"05/06/2017\",\"direction\":\"North->South\",\"notes\":\"" + notes + "\",\"numberOfVehicles\":2}";
		HttpHeaders headers = auth(token);
		headers.setContentType(MediaType.APPLICATION_JSON);
		ResponseEntity<String> answer = rest.exchange("/evidence", HttpMethod.POST, new HttpEntity<>(body, headers), String.class);
		// Creation answers 201, with the new row's id in the body.
		assertEquals(HttpStatus.CREATED, answer.getStatusCode());
		return JSON.readTree(answer.getBody()).get("id").asInt();
	}

	private JsonNode trackEvidence(String key, String asToken) throws Exception {
		ResponseEntity<String> answer = get("/track/" + AREA + "/" + key + "/" + TYPE, asToken);
		assertEquals(HttpStatus.OK, answer.getStatusCode());
		return JSON.readTree(answer.getBody()).get("userEvidenceList");
	}

	private int evidenceCount(String key) {
		// Counts every row for the key in AREA, whoever wrote it.
		return jdbc.queryForObject("SELECT COUNT(*) FROM user_evidence WHERE area = ? AND prow_key = ?", Integer.class, AREA, key);
	}

	private ResponseEntity<String> upload(String gpx, String numberOfVehicles) {
		return upload(numberOfVehicles, "05/06/2017", gpx);
	}

	private ResponseEntity<String> upload(String numberOfVehicles, String dateDriven, String... gpx) {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		for (String each : gpx) {
			// Each GPX string is sent as its own "files" part named trace.gpx.
			form.add("files", file("trace.gpx", each));
		}
		form.add("notes", "Upload");
		// An empty string here stores the evidence with a null date_driven.
		form.add("dateDriven", dateDriven);
		form.add("type", "4x4");
		form.add("numberOfVehicles", numberOfVehicles);
		HttpHeaders headers = auth(token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		return rest.exchange("/userevidence/gpx/upload", HttpMethod.POST, new HttpEntity<>(form, headers), String.class);
	}

	/** Three points on the track at the given latitude (its start, waypoint and finish), moved east by lonShift. */
	private static String points(String tag, double lat, double lonShift) {
		// %1$s is the tag, 2 to 4 the latitudes, 5 to 7 the longitudes. Locale.ROOT keeps a
		// decimal point. At lat 53.14 with no shift this gives (53.1400, -2.0010), (53.1405,
		// -2.0005), (53.1410, -2.0000).
		return String.format(Locale.ROOT, "<%1$s lat=\"%2$.4f\" lon=\"%5$.4f\"/><%1$s lat=\"%3$.4f\" lon=\"%6$.4f\"/>"
				+ "<%1$s lat=\"%4$.4f\" lon=\"%7$.4f\"/>", tag, lat, lat + 0.0005, lat + 0.001,
				-2.0010 + lonShift, -2.0005 + lonShift, -2.0000 + lonShift);
	}

	private static String gpx10(double lat) {
		return gpx10(lat, 0);
	}

	private static String gpx10(double lat, double lonShift) {
		// GPX 1.0 form: one route of rtept points.
		return "<?xml version=\"1.0\"?><gpx version=\"1.0\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/0\">"
				+ "<rte><name>Drive</name>" + points("rtept", lat, lonShift) + "</rte></gpx>";
	}

	private static String gpx11(double lat) {
		// GPX 1.1 form: one track segment of trkpt points, in the 1.1 namespace.
		return "<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
				+ "<trk><name>Drive</name><trkseg>" + points("trkpt", lat, 0) + "</trkseg></trk></gpx>";
	}
}
