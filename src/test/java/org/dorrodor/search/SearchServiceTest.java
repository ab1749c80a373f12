/*
 * Seeds towns, councils, tracks, restrictions and one piece of evidence on the first test's setup,
 * then checks locality search, box search, single-track lookup, track details, GPX export and the
 * per-area summary over HTTP. Each test reads JSON or GPX from the service and compares it with
 * values worked out from the seeded rows. The box search is also checked through the search_event
 * row it writes. The static token doubles as the "already seeded" flag, and every request is made
 * with it.
 */
package org.dorrodor.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.dorrodor.ServiceTestBase;
import org.dorrodor.services.search.mapper.PROWMapper;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Issue 4: locality and track search, track details, GPX export and the system summary, through
 * HTTP. Data: councils S4A/S4B, towns "Fourton ...", tracks round 52.00 N 1.00 W (OS square SP).
 */
public class SearchServiceTest extends ServiceTestBase {

	/**
	 * The user's name: also the value search_event.email_address and user_evidence.user_id are
	 * matched against below.
	 */
	private static final String NAME = "Fourton Searcher";


	/**
	 * Static because JUnit builds a new instance for each test; once set, later tests skip the
	 * inserts.
	 */
	private static String token;

	@Autowired
	private PROWMapper prowMapper;

	@Before
	public void seedOnce() {
		// Seeding runs once per class load, so tests must not change the seeded rows.
		if (token != null) {
			return;
		}
		// Area S4C, used by FT4 below, is left without a council row.
		jdbc.update("INSERT INTO council (area, name) VALUES ('S4A', 'Fourton County'), ('S4B', 'Fourton Borough')");
		jdbc.update("INSERT INTO towns (id, name, county, latitude, longitude) VALUES"
				+ " (944001, 'Fourton Abbey', 'Fourtonshire', 52.01, -1.01),"
				+ " (944002, 'Fourton Magna', 'Fourtonshire', 52.02, -1.02),"
				+ " (944003, 'Great Fourton', 'Fourtonshire', 52.03, -1.03)");
		// Columns run latitude then longitude here, the reverse of the insert in the evidence
		// tests.
		String prow = "INSERT INTO prow (prow_type, prow_key, area, prow_name, start_latitude, start_longitude,"
				+ " finish_latitude, finish_longitude, waypoints, length) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Inside a 1 mile box round 52.00 N 1.00 W.
		jdbc.update(prow, "BOAT", "FT1", "S4A", "Fourton Lane", 52.0021234, -1.0048765, 52.006, -1.001,
				"-1.004:52.003,-1.002:52.005", 1234.4);
		// About two miles north: outside the 1 mile box.
		jdbc.update(prow, "UCR", "FT2", "S4A", "Fourton Drove", 52.030, -1.005, 52.034, -1.001, "", 100.3);
		// FT3 lies far from both search points; it only shows up in the S4B system summary (one
		// track, length 500).
		jdbc.update(prow, "BOAT", "FT3", "S4B", "Fourton Ridge", 52.2, -1.2, 52.21, -1.19, "", 500.2);
		// No waypoints, as the GML import stores them; in an area without a council.
		jdbc.update(prow, "BOAT", "FT4", "S4C", "Fourton Road", 52.1, -1.1, 52.104, -1.096, null, 300.0);
		// Both restrictions are on FT1; only their flags, end date and start point differ.
		String restriction = "INSERT INTO restriction (prow_type, prow_key, area, details, pernament, tro,"
				+ " tro_end_date, start_latitude, start_longitude) VALUES ('BOAT', 'FT1', 'S4A', ?, ?, ?, ?, ?, ?)";
		// Permanent TRO with a start point: expected in the details as "Y" with grid SP 68470
		// 34252.
		jdbc.update(restriction, "Fourton gate", true, true, null, 52.0025, -1.004);
		// Not permanent and ended in 2000, so the details must leave it out.
		jdbc.update(restriction, "Fourton old closure", false, false, Timestamp.valueOf("2000-01-01 00:00:00"),
				null, null);
		// Dated a day back and owned by NAME, so the same user sees it as editable.
		jdbc.update("INSERT INTO user_evidence (prow_type, prow_key, area, date_driven, notes, user_id)"
				+ " VALUES ('BOAT', 'FT1', 'S4A', ?, 'Driven through Fourton', ?)",
				new Timestamp(System.currentTimeMillis() - DAY), NAME);
		// The mapper keeps the councils it read first; other classes may have filled it before ours.
		ReflectionTestUtils.setField(prowMapper, "councilList", new HashMap<String, Object>());
		// Set last, so seeding counts as done only after every insert has run.
		token = token(member(NAME, "secret4"), "secret4");
	}

	private JsonNode getJson(String url) throws Exception {
		// A failed status shows the response body as the assertion message.
		ResponseEntity<String> response = get(url, token);
		assertEquals(response.getBody(), HttpStatus.OK, response.getStatusCode());
		return JSON.readTree(response.getBody());
	}

	/** Checks FT1 as mapped: rounded start, council name, OS grid references. */
	private void assertFourtonLane(JsonNode prow) {
		assertEquals("FT1", prow.get("id").asText());
		assertEquals("BOAT", prow.get("type").asText());
		assertEquals("Fourton County", prow.get("areaName").asText());
		// Stored 52.0021234 comes back as 52.00212 and -1.0048765 as -1.00488: rounded to five
		// decimal places.
		assertEquals(52.00212, prow.get("startLatitude").asDouble(), 1e-9);
		assertEquals(-1.00488, prow.get("startLongitude").asDouble(), 1e-9);
		assertEquals("SP 68410 34209", prow.get("osStartGrid").asText());
		assertEquals("SP 68670 34644", prow.get("osFinishGrid").asText());
	}

	@Test
	public void localitiesAreTheTownsBeginningWithTheName() throws Exception {
		// "Great Fourton" contains the name but does not begin with it, so only two of the three
		// towns match.
		JsonNode towns = getJson("/localities/Fourton/5");
		Map<String, JsonNode> byName = new HashMap<>();
		for (JsonNode town : towns) {
			byName.put(town.get("name").asText(), town);
		}
		// Keyed by name, so the check does not depend on result order; on failure the names found
		// are printed.
		assertEquals(byName.keySet().toString(), 2, byName.size());
		JsonNode abbey = byName.get("Fourton Abbey");
		assertEquals("Fourtonshire", abbey.get("county").asText());
		assertEquals(52.01, abbey.get("latitude").asDouble(), 1e-9);
		assertEquals(-1.01, abbey.get("longitude").asDouble(), 1e-9);
		// The distance echoes the 5 given in the path.
		assertEquals(5, abbey.get("distance").asInt());
		assertTrue(byName.containsKey("Fourton Magna"));
	}

	@Test
	public void placeNameUnderThreeLettersGivesNoLocalities() throws Exception {
		assertEquals(0, getJson("/localities/Fo/5").size());
	}

	@Test
	public void locationSearchFindsTracksInTheBoxAndRecordsTheSearch() throws Exception {
		// One-mile box round 52.0 N 1.0 W: FT1 lies inside, FT2 about two miles north lies
		// outside.
		JsonNode results = getJson("/tracks/52.0/-1.0/1");
		assertEquals(52.0, results.get("centreLatitude").asDouble(), 1e-9);
		assertEquals(-1.0, results.get("centreLongitude").asDouble(), 1e-9);
		assertEquals(1, results.get("searchDistance").asInt());
		assertEquals(results.toString(), 1, results.get("searchResults").size());
		assertFourtonLane(results.get("searchResults").get(0));

		// queryForMap needs exactly one matching row; column keys come back upper case.
		Map<String, Object> event = jdbc.queryForMap("SELECT * FROM search_event WHERE email_address = ?", NAME);
		assertEquals("GEO", event.get("SEARCH_TYPE"));
		assertEquals(1.0, ((Number) event.get("DISTANCE")).doubleValue(), 1e-9);
		assertEquals(52.0, ((Number) event.get("SEARCH_LATITUDE")).doubleValue(), 1e-9);
		assertEquals(-1.0, ((Number) event.get("SEARCH_LONGITUDE")).doubleValue(), 1e-9);
	}

	@Test
	public void distanceOutsideOneToThirtyGivesNoResults() {
		// 0 and 31 lie just outside the accepted 1 to 30.
		for (String distance : new String[] { "0", "31" }) {
			ResponseEntity<String> response = get("/tracks/52.0/-1.0/" + distance, token);
			assertEquals(HttpStatus.OK, response.getStatusCode());
			// The status is still 200, but the body is empty.
			assertEquals(distance, null, response.getBody());
		}
		// Refused distances write no search_event row for this centre.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM search_event"
				+ " WHERE search_latitude = 52.0 AND search_longitude = -1.0 AND distance <> 1", Integer.class));
	}

	@Test
	public void oneTrackByAreaAndId() throws Exception {
		// With no type in the path, the answer is the search-results wrapper rather than a single
		// track.
		JsonNode results = getJson("/track/S4A/FT1/");
		assertEquals(1, results.get("searchResults").size());
		assertFourtonLane(results.get("searchResults").get(0));
	}

	@Test
	public void trackDetailsCarryRestrictionsAndEvidence() throws Exception {
		// With a type, the answer is one track object carrying waypoints, restrictions and
		// evidence.
		JsonNode prow = getJson("/track/S4A/FT1/BOAT");
		assertFourtonLane(prow);
		// Waypoints pass through as stored: lon:lat pairs separated by commas.
		assertEquals("-1.004:52.003,-1.002:52.005", prow.get("waypoints").asText());
		// The expired restriction is left out.
		JsonNode restrictions = prow.get("restrictionList");
		assertEquals(restrictions.toString(), 1, restrictions.size());
		assertEquals("Fourton gate", restrictions.get(0).get("details").asText());
		assertEquals("Y", restrictions.get(0).get("pernament").asText());
		assertEquals("SP 68470 34252", restrictions.get(0).get("osStartGrid").asText());
		JsonNode evidence = prow.get("userEvidenceList");
		assertEquals(1, evidence.size());
		assertEquals("Driven through Fourton", evidence.get(0).get("notes").asText());
		// Editable because the evidence's user_id equals the caller.
		assertTrue(evidence.get(0).get("editable").asBoolean());
	}

	/** Exports the tracks round a point and checks its one route's name and points. */
	private void assertOneRoute(String url, String name, double[][] expected) throws Exception {
		ResponseEntity<String> response = get(url, token);
		assertEquals(response.getBody(), HttpStatus.OK, response.getStatusCode());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed for getNamespaceURI and for the namespace-wildcard lookups below to work.
		factory.setNamespaceAware(true);
		Document gpx = factory.newDocumentBuilder().parse(new InputSource(new StringReader(response.getBody())));
		Element root = gpx.getDocumentElement();
		assertEquals("http://www.topografix.com/GPX/1/0", root.getNamespaceURI());
		assertEquals("1.0", root.getAttribute("version"));
		// "*" matches the tag in any namespace, here the GPX 1.0 one checked above.
		NodeList routes = root.getElementsByTagNameNS("*", "rte");
		assertEquals(1, routes.getLength());
		Element route = (Element) routes.item(0);
		assertEquals(name, route.getElementsByTagNameNS("*", "name").item(0).getTextContent());
		NodeList points = route.getElementsByTagNameNS("*", "rtept");
		assertEquals(expected.length, points.getLength());
		for (int i = 0; i < expected.length; i++) {
			Element point = (Element) points.item(i);
			// Each expected pair is latitude then longitude, the order in which the attributes are
			// compared.
			assertEquals(expected[i][0], Double.parseDouble(point.getAttribute("lat")), 1e-9);
			assertEquals(expected[i][1], Double.parseDouble(point.getAttribute("lon")), 1e-9);
		}
	}

	@Test
	public void gpxExportHasOneRoutePerTrack() throws Exception {
		// Route named area-key. Its points are the rounded start, the two "lon:lat" waypoints
		// turned round to lat/lon, then the finish.
		assertOneRoute("/gpx/52.0/-1.0/1", "S4A-FT1",
				new double[][] { { 52.00212, -1.00488 }, { 52.003, -1.004 }, { 52.005, -1.002 }, { 52.006, -1.001 } });
		// A track with no waypoints is a route of its start and finish points.
		assertOneRoute("/gpx/52.1/-1.1/1", "S4C-FT4", new double[][] { { 52.1, -1.1 }, { 52.104, -1.096 } });
	}

	@Test
	public void systemSummaryGivesTracksAndLengthPerArea() throws Exception {
		Map<String, JsonNode> byArea = new HashMap<>();
		// Areas are keyed by code, so their order in the answer does not matter.
		for (JsonNode area : getJson("/system/")) {
			byArea.put(area.get("areaCode").asText(), area);
		}
		JsonNode county = byArea.get("S4A");
		assertEquals("Fourton County", county.get("areaName").asText());
		assertEquals(2, county.get("number").asInt());
		// FT1 plus FT2 is 1234.4 + 100.3 = 1334.7, reported as 1335, so the total is rounded to
		// whole units.
		assertEquals(1335, county.get("totalLength").asInt());
		assertEquals(1, byArea.get("S4B").get("number").asInt());
		assertEquals(500, byArea.get("S4B").get("totalLength").asInt());
	}
}
