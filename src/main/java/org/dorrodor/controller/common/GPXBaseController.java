/*
 * Detects the GPX version from the namespace URI in a file's text, falling back to "1.0" when
 * neither namespace is present.
 */
package org.dorrodor.controller.common;

public class GPXBaseController extends BaseController {
    
    protected String getFileVersion(String fileContents) {
	String version = "1.0";
	if (fileContents.contains("http://www.topografix.com/GPX/1/0")) {
	    version = "1.0";
	} else if (fileContents.contains("http://www.topografix.com/GPX/1/1")) {
	    version = "1.1";
	}
	return version;
    }
}
