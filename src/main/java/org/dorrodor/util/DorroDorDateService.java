package org.dorrodor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DorroDorDateService implements DateService {
	private static final Logger LOG = LoggerFactory
			.getLogger(DorroDorDateService.class);

	private String DATE_FORMAT = "dd/MM/yyyy";

	@Override
	public String formatDate(Date source) {
		// SimpleDateFormat keeps mutable state, so each call on this shared bean builds its own.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		String theDate = "";
		theDate = sdf.format(source);
		return theDate;
	}

	@Override
	public Date getDate(String theDate) {
		Date date = null;
		try {
			// Exactly ten characters means dd/MM/yyyy; any other length is parsed as an ISO
			// timestamp with milliseconds, and null stays null.
			if (null != theDate && theDate.length() == 10) {
				date = new SimpleDateFormat("dd/MM/yyyy").parse(theDate);
			} else if (null != theDate)
				// ISO 8601 timestamp; a trailing "Z" is turned into a numeric UTC offset
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
						.parse(theDate.replaceAll("Z$", "+0000"));
		} catch (ParseException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}

		}
		// Null when parsing fails; the error is only logged.
		return date;
	}

}
