/*
 * Drives each track importer and the restriction importer end to end over HTTP, with every
 * importer's configured file or folder redirected into a temporary folder made for each test. Each
 * test writes a small input there (GPX, KML, shapefile with DBF, CSV, GML or restriction CSV) and
 * calls the import endpoint as an ordinary member or an administrator. It then checks the returned
 * summary, the file record joined to the stored track, and that a location search near the input
 * coordinates returns the track. The helpers build every input in code, including a minimal binary
 * shapefile.
 */
package org.dorrodor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dorrodor.ServiceTestBase;
import org.dorrodor.controller.importer.CSVFileController;
import org.dorrodor.controller.importer.GMLImportController;
import org.dorrodor.controller.importer.GPXImportController;
import org.dorrodor.controller.importer.KMLImportController;
import org.dorrodor.controller.importer.ShapeFileController;
import org.dorrodor.controller.importer.UCRFileController;
import org.dorrodor.controller.restriction.RestrictionController;
import org.dorrodor.services.importer.shape.ShapeFileImporter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;

import com.fasterxml.jackson.databind.JsonNode;
import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

/**
 * Issue 5: track imports (GPX, KML, shapefile, UCR, CSV, GML, upload) and restriction imports, each
 * through its controller, then found by a location search. Norwich (TG) area codes I5*; GML in TL.
 */
public class ImportJobsTest extends ServiceTestBase {

	/**
	 * A fresh folder for each test; set-up points every importer into it, so files written by one
	 * test are not seen by another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Used only to build the absolute URI in the folder-climbing test, so the encoded slash is
	 * sent as written.
	 */
	@LocalServerPort
	private int port;

	/**
	 * The importer beans are injected so set-up can overwrite their configured paths; apart from
	 * one direct call to the GPX controller, the tests reach them over HTTP.
	 */
	@Autowired
	private GPXImportController gpx;
	@Autowired
	private KMLImportController kml;
	@Autowired
	private GMLImportController gml;
	@Autowired
	private ShapeFileController shape;
	@Autowired
	private ShapeFileImporter shapeService;
	@Autowired
	private UCRFileController ucr;
	@Autowired
	private CSVFileController csv;
	@Autowired
	private RestrictionController restriction;

	/**
	 * Temporary folder root; write() and writeShp() resolve names against it, and the importer
	 * paths are built from it.
	 */
	private File root;
	/**
	 * Token of an ordinary member, made afresh before each test and used for every request except
	 * the two administrator uploads.
	 */
	private String user;

	/**
	 * Runs before each test once the temporary folder exists, so every path set here is new; KML
	 * takes its folder through a setter, the rest through private fields on the unwrapped bean.
	 */
	@Before
	public void pointImportsAtTempFolder() throws Exception {
		root = tmp.getRoot();
		// Ends in a separator because the paths below append a name to it; the UCR and CSV paths
		// have no extension, while the tests write ucr.csv and soft.csv beside them.
		String dir = root.getPath() + File.separator;
		// The KML and GPX folders are subfolders of the root, so the names given to write() start
		// with kml/ or gpx/; only the GPX path ends in a separator.
		kml.setBaseDir(tmp.newFolder("kml").getPath());
		set(gpx, "gpxDir", tmp.newFolder("gpx").getPath() + File.separator);
		set(gml, "gmlFile", dir + "roads.gml");
		set(shape, "shapeDir", dir);
		set(shapeService, "configDir", root.getPath());
		set(ucr, "ucrFile", dir + "ucr");
		set(csv, "csvFile", dir + "soft");
		set(restriction, "restrictionDir", dir);
		// member() returns the new member's e-mail, which token() logs in with.
		user = token(member("I5 Importer", "pw5"), "pw5");
	}

	@Test
	public void gpxImportStoresRouteWithFile() throws Exception {
		// The URL names the file without its extension; the import reads lane.gpx from the GPX
		// folder and stores it under area I5G and key 5-1.
		write("gpx/lane.gpx", gpxRoute(52.600, 1.250));
		JsonNode summary = json(get("/import/I5G/BOAT/5-1/gpx/lane", user));
		assertEquals(1, summary.path("count").asInt());
		assertTrue(fileOf("I5G", "5-1").endsWith("lane.gpx"));
		assertNotNull(found(52.600, 1.250, "I5G", "5-1"));
	}

	@Test
	public void gpxImportStoresEveryRouteOfTheFile() throws Exception {
		// Builds one gpx element holding two routes: the first document's closing gpx tag is
		// replaced by the second document cut to start at its rte, which still ends with the
		// closing rte and gpx tags.
		write("gpx/two.gpx", gpxRoute(52.700, 1.250).replace("</gpx>", gpxRoute(52.710, 1.260).replaceAll("^.*?<rte>", "<rte>")));
		JsonNode summary = json(get("/import/I5T/BOAT/5-2/gpx/two", user));
		assertEquals(2, summary.path("count").asInt());
		assertNotNull(found(52.700, 1.250, "I5T", "5-2"));
		// The file's second route is stored under the given key with -2 appended, so 5-2 becomes
		// 5-2-2.
		assertNotNull(found(52.710, 1.260, "I5T", "5-2-2"));
	}

	@Test
	public void gpxImportReportsMalformedFile() throws Exception {
		// Cutting the text at 120 characters leaves the XML unclosed; the import still answers
		// with a summary holding no tracks and one error, not a failed request.
		write("gpx/broken.gpx", gpxRoute(52.720, 1.270).substring(0, 120));
		JsonNode summary = json(get("/import/I5B/BOAT/5-3/gpx/broken", user));
		assertEquals(0, summary.path("count").asInt());
		assertEquals(1, summary.path("errorList").size());
	}

	@Test
	public void kmlImportStoresBoatPlacemark() throws Exception {
		// The placemark name holds area, parish and path number split by bars; the stored key
		// joins the last two with a dash, giving 7-12.
		write("kml/norfolk/paths.kml", kmlBoat("I5P|7|12", 1.260, 52.610));
		// KML import is a POST whose path after kml/ is the file's path under the base folder,
		// without extension.
		JsonNode summary = json(call(HttpMethod.POST, "/import/I5P/kml/norfolk/paths", user, null, String.class));
		assertEquals(1, summary.path("count").asInt());
		assertEquals("I5P", summary.path("area").asText());
		assertTrue(fileOf("I5P", "7-12").endsWith("paths.kml"));
		assertEquals("7-12", found(52.610, 1.260, "I5P", "7-12").path("name").asText());
	}

	@Test
	public void gpxImportRefusesNameClimbingOutOfItsFolder() throws Exception {
		// Written at the root, one level above the GPX folder, which is where ../x leads.
		write("x.gpx", gpxRoute(52.650, 1.280));
		// Tomcat refuses an encoded slash itself; the controller's own check is called behind it.
		ResponseEntity<String> response = rest.exchange(URI.create("http://localhost:" + port + "/import/I5X/BOAT/9-9/gpx/..%2Fx"),
				HttpMethod.GET, new HttpEntity<>(auth(user)), String.class);
		// Any non-success status passes; which status is returned is not checked.
		assertFalse(response.getStatusCode().is2xxSuccessful());
		try {
			// The call goes to the unwrapped controller, past any proxy, so the controller's own
			// name check is what gets tested.
			AopTestUtils.<GPXImportController>getUltimateTargetObject(gpx).importGMLFile("I5X", "BOAT", "9-9", "../x", null);
			fail("a name climbing out of the GPX folder was accepted");
		} catch (IllegalArgumentException expected) {
			// refused before any file is read
		}
		// Neither attempt may leave a stored track for I5X.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM prow WHERE area = 'I5X'", Integer.class));
	}

	@Test
	public void kmlImportKeepsParishAndNumberOfExtendedData() throws Exception {
		// All eight values share one name, so the expected fields can only be matched by position:
		// the third, seventh and eighth.
		String data = "<ExtendedData><SchemaData>";
		for (String value : new String[] { "I5 Green Lane", "Byway", "I5 Parish", "I5E", "7-14", "U7", "77", "14" }) {
			data += "<SimpleData name=\"f\">" + value + "</SimpleData>";
		}
		// The ExtendedData goes inside the placemark, just before its geometry.
		write("kml/norfolk/data.kml", kmlBoat("I5E|7|14", 1.300, 52.700).replace("<LineString>", data + "</SchemaData></ExtendedData><LineString>"));
		json(call(HttpMethod.POST, "/import/I5E/kml/norfolk/data", user, null, String.class));
		// The expected parish number is 77, the seventh value, not the 7 in the placemark name.
		assertEquals("I5 Parish 77 14", jdbc.queryForObject("SELECT CONCAT(parish, ' ', parish_id, ' ', prow_number) FROM prow"
				+ " WHERE area = 'I5E' AND prow_key = '7-14'", String.class));
	}

	@Test
	public void kmlImportGoesOnPastPlacemarkWithoutName() throws Exception {
		String named = kmlBoat("I5N|7|15", 1.310, 52.710);
		// Copies the single placemark out of the document and removes its name element, giving a
		// nameless placemark with the same line.
		String unnamed = named.replaceAll("^.*(<Placemark>.*</Placemark>).*$", "$1").replace("<name>I5N|7|15</name>", "");
		// The nameless copy comes first, so the import meets it before the named placemark, which
		// must still be stored.
		write("kml/norfolk/unnamed.kml", named.replace("<Placemark>", unnamed + "<Placemark>"));
		json(call(HttpMethod.POST, "/import/I5N/kml/norfolk/unnamed", user, null, String.class));
		assertNotNull(found(52.710, 1.310, "I5N", "7-15"));
	}

	@Test
	public void shapeImportConvertsOsgbPolyline() throws Exception {
		// Properties named after the area map DBF column names to the fields the importer reads;
		// the file is looked up in the shape importer's config folder, which set-up made the root.
		write("I5S.properties", "STATUS_FIELD=STATUS\nPATH_NUMBER_FIELD=PATHNO\nPARISH_FIELD=PARISH\n"
				+ "PARISH_NUMBER_FIELD=PARNO\nNAME_FIELD=NAME\n");
		// Three points at 250 m steps in both eastings and northings; start and finish are the
		// first and last pairs.
		writeShp(new File(root, "byways.shp"), 623000, 308500, 623250, 308750, 623500, 309000);
		try (DBFWriter dbf = new DBFWriter(new FileOutputStream(new File(root, "byways.dbf")))) {
			dbf.setFields(new DBFField[] { new DBFField("STATUS", DBFDataType.CHARACTER, 10),
					new DBFField("PATHNO", DBFDataType.CHARACTER, 5), new DBFField("PARISH", DBFDataType.CHARACTER, 20),
					new DBFField("PARNO", DBFDataType.NUMERIC, 5, 0), new DBFField("NAME", DBFDataType.CHARACTER, 20) });
			// Parish number 7 and path number 12 give the key 7-12 asserted below.
			dbf.addRecord(new Object[] { "Byway", "12", "I5 Parish", 7, "I5 Byway" });
		}
		// The URL names byways without its extension; byways.shp and byways.dbf are read from the
		// shape folder.
		JsonNode summary = json(get("/import/I5S/shape/byways", user));
		assertEquals(1, summary.path("count").asInt());
		assertTrue(fileOf("I5S", "7-12").endsWith("byways.shp"));
		// OSGB36 TG 23000 08500 is WGS84 52.628419 N, 1.293613 E (OS Helmert transformation).
		JsonNode track = found(52.6284, 1.2936, "I5S", "7-12");
		assertEquals("I5 Byway", track.path("name").asText());
		assertEquals(52.628419, track.path("startLatitude").asDouble(), 0.0002);
		assertEquals(1.293613, track.path("startLongitude").asDouble(), 0.0002);
		assertEquals(52.632701, track.path("finishLatitude").asDouble(), 0.0002);
		assertEquals(1.301326, track.path("finishLongitude").asDouble(), 0.0002);
	}

	@Test
	public void shapeImportReportsFailedFeature() throws Exception {
		write("I5F.properties", "STATUS_FIELD=STATUS\nPATH_NUMBER_FIELD=PATHNO\nPARISH_FIELD=PARISH\n"
				+ "PARISH_NUMBER_FIELD=PARNO\nNAME_FIELD=NAME\n");
		// The geometry is valid; the failure comes only from the record's parish number.
		writeShp(new File(root, "failing.shp"), 623000, 308500, 623500, 309000);
		try (DBFWriter dbf = new DBFWriter(new FileOutputStream(new File(root, "failing.dbf")))) {
			dbf.setFields(new DBFField[] { new DBFField("STATUS", DBFDataType.CHARACTER, 10),
					new DBFField("PATHNO", DBFDataType.CHARACTER, 5), new DBFField("PARISH", DBFDataType.CHARACTER, 20),
					new DBFField("PARNO", DBFDataType.CHARACTER, 5), new DBFField("NAME", DBFDataType.CHARACTER, 20) });
			// A parish number that is not a number fails the feature.
			dbf.addRecord(new Object[] { "Byway", "13", "I5 Parish", "x", "I5 Bad Byway" });
		}
		// A failing feature gives a summary with no tracks and one error, not a failed request.
		JsonNode summary = json(get("/import/I5F/shape/failing", user));
		assertEquals(0, summary.path("count").asInt());
		assertEquals(1, summary.path("errorList").size());
	}

	@Test
	public void ucrImportStoresSoftRoad() throws Exception {
		// Reference I5U/1 is stored with its slash turned into a dash, I5U-1; the start is easting
		// 624000, northing 309500.
		write("ucr.csv", csvRows("I5U/1", 624000, 309500));
		// The last URL segment does not pick the file: the UCR path fixed in set-up decides it, as
		// the file check shows.
		JsonNode summary = json(get("/import/I5U/ucr/any", user));
		assertEquals(1, summary.path("count").asInt());
		assertTrue(fileOf("I5U", "I5U-1").endsWith("ucr.csv"));
		JsonNode track = found(52.6370, 1.3090, "I5U", "I5U-1");
		// The UCR import stores its tracks with type UCR.
		assertEquals("UCR", track.path("type").asText());
		assertEquals(52.636983, track.path("startLatitude").asDouble(), 0.0002);
	}

	@Test
	public void csvImportStoresSoftRoad() throws Exception {
		write("soft.csv", csvRows("I5C/1", 625000, 310500));
		JsonNode summary = json(get("/import/I5C/csv/any", user));
		assertEquals(1, summary.path("count").asInt());
		assertTrue(fileOf("I5C", "I5C-1").endsWith("soft.csv"));
		JsonNode track = found(52.6455, 1.3245, "I5C", "I5C-1");
		assertEquals(1.324473, track.path("startLongitude").asDouble(), 0.0002);
	}

	@Test
	public void csvAndUcrImportsKeepReferenceWithoutSlash() throws Exception {
		// References without a slash are stored unchanged; both imports write to one area, each
		// with its own file record.
		write("soft.csv", csvRows("I5K2", 626000, 311500));
		write("ucr.csv", csvRows("I5K3", 627000, 312500));
		assertEquals(1, json(get("/import/I5K/csv/any", user)).path("count").asInt());
		assertEquals(1, json(get("/import/I5K/ucr/any", user)).path("count").asInt());
		assertTrue(fileOf("I5K", "I5K2").endsWith("soft.csv"));
		assertTrue(fileOf("I5K", "I5K3").endsWith("ucr.csv"));
	}

	@Test
	public void gmlImportStoresRoadLinksInTL() throws Exception {
		// One road link whose gml:id becomes the key; its posList holds three easting and northing
		// pairs, 200 m east and 150 m north apart.
		write("roads.gml", "<gml:FeatureCollection xmlns:gml=\"http://www.opengis.net/gml/3.2\"><gml:featureMember>"
				+ "<road:RoadLink gml:id=\"I5gml1\"><net:centrelineGeometry><gml:LineString><gml:posList>"
				+ "565000 285000 565200 285150 565400 285300</gml:posList></gml:LineString></net:centrelineGeometry>"
				+ "<road:name1>I5 Drove</road:name1></road:RoadLink></gml:featureMember></gml:FeatureCollection>");
		// The GML path is fixed in set-up, so the last URL segment is unused; only an OK status is
		// checked, and the body is not read as a summary.
		assertEquals(HttpStatus.OK, get("/I5/gml/ignored", user).getStatusCode());
		// The track is stored under area TL rather than the I5 in the URL.
		JsonNode track = found(52.4381, 0.4259, "TL", "I5gml1");
		assertEquals("I5 Drove", track.path("name").asText());
		// The finish comes from the last pair, 565400 285300.
		assertEquals(52.440639, track.path("finishLatitude").asDouble(), 0.0002);
	}

	@Test
	public void restrictionImportAttachesToNamedTrack() throws Exception {
		// The track is inserted directly so the restriction has something to attach to; its key
		// 7-3 must match parish 7 and path 3 of the CSV row.
		jdbc.update("INSERT INTO prow (prow_type, prow_key, area, prow_name, start_latitude, start_longitude,"
				+ " finish_latitude, finish_longitude) VALUES ('BOAT', '7-3', 'I5R', 'I5 TRO lane', 52.66, 1.34, 52.661, 1.341)");
		// Twenty columns; the row's district, I5R, becomes the area.
		write("tro.csv", "District,ParishNumber,PathNumber,TRO,Permanent,Seasonal,TRO Start Date,TRO End Date,"
				+ "TRO Season Start Day,TRO Season Start Month,TRO SeasonEnd Day,TRO SeasonEnd Month,StartLongitude,"
				+ "StartLatitude,FinishLongitude,FinishLatitude,Details,Notes,Link,Exceptions\n"
				+ "I5R,7,3,Y,N,Y,01/01/2020,,1,4,30,9,1.34,52.66,1.341,52.661,Winter closure,Gate,https://tro.example/1,None\n");
		// Reads tro.csv from the restriction folder set up earlier; the URL's area comes back in
		// the summary.
		JsonNode summary = json(get("/I5R/restriction/tro", user));
		assertEquals(1, summary.path("count").asInt());
		assertEquals("I5R", summary.path("area").asText());
		// The restriction is read back through the track endpoint, by area, key and type.
		JsonNode tros = json(get("/track/I5R/7-3/BOAT", user)).path("restrictionList");
		assertEquals(1, tros.size());
		JsonNode tro = tros.get(0);
		assertEquals("Winter closure", tro.path("details").asText());
		assertEquals("Y", tro.path("tro").asText());
		assertEquals("N", tro.path("pernament").asText());
		assertEquals("Y", tro.path("seasonal").asText());
		// Season start is day then month, from the two season-start columns, 1 and 4.
		assertEquals("1/4", tro.path("seasonStart").asText());
	}

	/** Issue 19: quoted TRO dates are read; a quoted empty season month and a blank last field are none. */
	@Test
	public void restrictionImportReadsQuotedAndBlankFields() throws Exception {
		jdbc.update("INSERT INTO prow (prow_type, prow_key, area, prow_name, start_latitude, start_longitude,"
				+ " finish_latitude, finish_longitude) VALUES ('BOAT', '7-4', 'I19', 'I19 lane', 52.67, 1.35, 52.671, 1.351)");
		// The first line is skipped whatever it holds; fields may be quoted, the season columns
		// are empty or an empty quoted string, and the line ends with an empty field.
		write("q.csv", "header\n\"I19\",\"7\",\"4\",\"Y\",\"N\",\"N\",\"01/02/2021\",\"31/12/2099\",,\"\",,,1.35,52.67,"
				+ "1.351,52.671,\"Quoted\",\"Gate\",\"https://tro.example/2\",\n");
		assertEquals(1, json(get("/I19/restriction/q", user)).path("count").asInt());
		JsonNode tro = json(get("/track/I19/7-4/BOAT", user)).path("restrictionList").get(0);
		// The quotes are removed from both dates.
		assertEquals("01/02/2021", tro.path("startDate").asText());
		assertEquals("31/12/2099", tro.path("endDate").asText());
	}

	@Test
	public void adminUploadImportsGpxAndKml() throws Exception {
		// Third argument 3 gives a member the upload accepts, expiring in a year and not locked.
		String admin = token(member("I5 Admin", "pw5a", 3, 365 * DAY, false), "pw5a");
		LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
		// For GPX, the upload name carries type, area and key split by dashes: BOAT, I5 and up1.
		parts.add("a", file("BOAT-I5-up1.gpx", gpxRoute(52.620, 1.270)));
		// For KML, the name's first part gives the area, and the key comes from the placemark
		// name, 8-21.
		parts.add("b", file("I5-upload-1.kml", kmlBoat("I5|8|21", 1.275, 52.625)));
		JsonNode summary = json(call(HttpMethod.POST, "/upload", admin, parts, String.class));
		assertEquals(2, summary.path("count").asInt());
		assertEquals("I5", summary.path("area").asText());
		assertEquals(0, summary.path("errorList").size());
		// The file record keeps the upload's own name, not a path.
		assertEquals("BOAT-I5-up1.gpx", fileOf("I5", "up1"));
		assertEquals("I5-upload-1.kml", fileOf("I5", "8-21"));
		assertNotNull(found(52.620, 1.270, "I5", "up1"));
		assertNotNull(found(52.625, 1.275, "I5", "8-21"));
	}

	@Test
	public void uploadWithoutTypeAreaKeyNameGivesLoadError() throws Exception {
		String admin = token(member("I5 Admin", "pw5b", 3, 365 * DAY, false), "pw5b");
		LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
		// A name without dash-separated parts gives no type, area or key, so the part is reported
		// as an error and nothing is counted.
		parts.add("a", file("I5badname.gpx", gpxRoute(52.630, 1.280)));
		JsonNode summary = json(call(HttpMethod.POST, "/upload", admin, parts, String.class));
		assertEquals(0, summary.path("count").asInt());
		assertEquals(1, summary.path("errorList").size());
	}

	@Test
	public void uploadIsForbiddenToUsers() throws Exception {
		LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
		parts.add("a", file("BOAT-I5-up2.gpx", gpxRoute(52.635, 1.285)));
		// Refused for an ordinary member, and no track with the upload's key is stored.
		assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.POST, "/upload", user, parts, String.class).getStatusCode());
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM prow WHERE prow_key = 'up2'", Integer.class));
	}

	// ---- helpers ----

	private static void set(Object bean, String field, Object value) {
		// Unwraps any proxy first, since a field set on a proxy would leave the bean the requests
		// reach unchanged.
		ReflectionTestUtils.setField((Object) AopTestUtils.getUltimateTargetObject(bean), field, value);
	}

	private void write(String name, String text) throws Exception {
		File file = new File(root, name);
		// Creates the parent folders so names such as kml/norfolk/paths.kml can be written; an
		// existing file is overwritten.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static JsonNode json(ResponseEntity<String> response) throws Exception {
		// Fails on any non-2xx status with the whole response as the message, so a refused import
		// shows its body.
		assertTrue(response.toString(), response.getStatusCode().is2xxSuccessful());
		return JSON.readTree(response.getBody());
	}

	/** The name of the file record the stored track points to. */
	private String fileOf(String area, String key) {
		// queryForObject throws unless exactly one row matches, so a missing or duplicated track
		// fails the test here.
		return jdbc.queryForObject("SELECT f.filename FROM prow p JOIN file f ON f.id = p.file_id"
				+ " WHERE p.area = ? AND p.prow_key = ?", String.class, area, key);
	}

	/** The track of this area and id found by a one-mile location search, or null. */
	private JsonNode found(double lat, double lon, String area, String id) throws Exception {
		// The last segment is the search radius; a track must match both area and id, and the
		// first match is returned.
		for (JsonNode prow : json(get("/tracks/" + lat + "/" + lon + "/1", user)).path("searchResults")) {
			if (area.equals(prow.path("area").asText()) && id.equals(prow.path("id").asText())) {
				return prow;
			}
		}
		return null;
	}

	private static String gpxRoute(double lat, double lon) {
		StringBuilder gpx = new StringBuilder("<gpx xmlns=\"http://www.topografix.com/GPX/1/0\" version=\"1.0\" creator=\"I5\"><rte><name>I5 route</name>");
		// Three route points, each 0.002 degrees further north and east: from 52.600, 1.250 they
		// run to about 52.604, 1.254.
		for (int i = 0; i < 3; i++) {
			gpx.append("<rtept lat=\"").append(lat + i * 0.002).append("\" lon=\"").append(lon + i * 0.002).append("\"/>");
		}
		return gpx.append("</rte></gpx>").toString();
	}

	private static String kmlBoat(String name, double lon, double lat) {
		// KML coordinates are longitude first; the placemark sits in a folder named BOAT and has
		// three points 0.002 degrees apart.
		return "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Folder><name>BOAT</name><Placemark><name>" + name
				+ "</name><LineString><coordinates>" + lon + "," + lat + " " + (lon + 0.002) + "," + (lat + 0.002) + " "
				+ (lon + 0.004) + "," + (lat + 0.004) + "</coordinates></LineString></Placemark></Folder></Document></kml>";
	}

	/** A header and one soft road: ref, usrn, name (4), parish (7), length (14), start/end/middle E N (15-20). */
	private static String csvRows(String ref, int e, int n) {
		// 21 headings, c0 to c20, one for each field of the row.
		StringBuilder header = new StringBuilder("c0");
		for (int i = 1; i <= 20; i++) {
			header.append(",c").append(i);
		}
		// End and middle are derived from the start: from 624000 309500, the end is 624300 309800
		// and the middle 624150 309650.
		return header + "\n" + ref + ",U1,,,I5 Soft Road,,,I5 Parish,,,,,,,0.4," + e + "," + n + "," + (e + 300) + ","
				+ (n + 300) + "," + (e + 150) + "," + (n + 150) + "\n";
	}

	/** A shapefile of one polyline record (shape type 3) through the given eastings and northings. */
	private static void writeShp(File file, double... xy) throws Exception {
		// Values come in easting and northing pairs, so callers pass an even count.
		int points = xy.length / 2;
		// Record content is 48 fixed bytes (shape type, bounding box, part and point counts, one
		// part start) plus 16 per point, so 96 bytes for three points, all little-endian.
		ByteBuffer content = ByteBuffer.allocate(48 + 16 * points).order(ByteOrder.LITTLE_ENDIAN);
		// The box is taken from the first and last points, so it covers the line only when
		// coordinates rise along it, as they do for both callers.
		content.putInt(3).putDouble(xy[0]).putDouble(xy[1]).putDouble(xy[xy.length - 2]).putDouble(xy[xy.length - 1]);
		content.putInt(1).putInt(points).putInt(0);
		for (double value : xy) {
			content.putDouble(value);
		}
		// A 100-byte main header; a new ByteBuffer is big-endian, the order the file code and file
		// length use.
		ByteBuffer header = ByteBuffer.allocate(100);
		// File length counts 16-bit words and includes the 8-byte record header: (100 + 8 + 96) /
		// 2 = 102 for three points.
		header.putInt(0, 9994).putInt(24, (100 + 8 + content.capacity()) / 2);
		// Version and shape type are little-endian, so the order is switched before they are
		// written.
		header.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 3);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.write(header.array());
			// DataOutputStream writes big-endian, as the record number and content length need;
			// content length is also in 16-bit words, 48 for three points.
			out.writeInt(1);
			out.writeInt(content.capacity() / 2);
			out.write(content.array());
		}
	}
}
