/*
 * Declares two-way conversion between Date values and their text form.
 */
package org.dorrodor.util;

import java.util.Date;

public interface DateService {

	String formatDate(Date date);
	Date getDate(String date);
}
