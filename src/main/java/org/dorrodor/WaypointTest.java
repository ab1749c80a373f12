/*
 * Parses a fixed string of comma-separated longitude:latitude pairs and prints the string's
 * length, then each pair's longitude text, to standard output. main builds an instance and calls
 * run, which does all the work and takes no input.
 */
package org.dorrodor;

import java.util.StringTokenizer;

public class WaypointTest {

	public static void main(String[] args) {
		WaypointTest tester = new WaypointTest();
		tester.run();
	}
	
	/**
	 * Each comma-separated element is one waypoint, written as longitude, a colon, then latitude;
	 * run reads the two parts in that order.
	 */
	private String waypoints = "0.5996:52.44731,0.59877:52.44733,0.59701:52.44737,0.59562:52.4474,0.59433:52.44743,0.59267:52.44746,0.59166:52.44747,0.5912:52.44748,0.5911:52.44749,0.59103:52.4475,0.59096:52.44751,0.59091:52.44752,0.59086:52.44753,0.59082:52.44755,0.59078:52.44756,0.59069:52.44759,0.59045:52.44767,0.59004:52.44779,0.58966:52.4479,0.58837:52.44827,0.58792:52.44839,0.58735:52.44856,0.58699:52.44866,0.58651:52.4488,0.58555:52.44907,0.58478:52.44929,0.58319:52.44975,0.58195:52.4501,0.58049:52.45052,0.5799:52.4507,0.57962:52.45077,0.57946:52.45081,0.57943:52.45081,0.57939:52.45081,0.57936:52.45081,0.57926:52.45081,0.57914:52.4508,0.57844:52.45073,0.57778:52.45065,0.57743:52.45062,0.57661:52.45055,0.57641:52.45053,0.57605:52.4505,0.5753:52.45043,0.57484:52.45039,0.57458:52.45035,0.57424:52.45031,0.57363:52.45021,0.57255:52.45002,0.57184:52.44991,0.57153:52.44986,0.57115:52.44978,0.57064:52.44967,0.57044:52.44963,0.57024:52.4496,0.56974:52.44951,0.5689:52.44938,0.56807:52.44925,0.56747:52.44915,0.56737:52.4";
	
	private Double startLat = new Double(52.4473);
	private Double startLong = new Double(.59978);
	private Double finishLat = new Double(52.44607);
	private Double finishLong = new Double(.53555);
	
	public void run() {
		
		System.out.println(waypoints.length());
		
		StringTokenizer tokenizer = new StringTokenizer(waypoints,",");
		while (tokenizer.hasMoreTokens()) {
			String element = tokenizer.nextToken();
			StringTokenizer tok = new StringTokenizer(element,":");
			// The first token is the longitude and the second the latitude; an element without a
			// colon makes the second nextToken call throw NoSuchElementException, which ends the
			// run.
			String currentLong = tok.nextToken();
			String currentLat = tok.nextToken();
			// Double.valueOf throws NumberFormatException on any token that is not a decimal
			// number.
			Double lngDbl = Double.valueOf(currentLong);
			Double latDbl = Double.valueOf(currentLat);
		
			System.out.println(currentLong);
		}
						
	}
}
