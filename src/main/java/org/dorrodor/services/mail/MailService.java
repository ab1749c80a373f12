/*
 * Abstracts outgoing mail as text, HTML or text with one attachment, each with explicit addresses,
 * plus a subject-and-body form whose addresses the implementation supplies.
 */
package org.dorrodor.services.mail;

import java.io.InputStream;

public interface MailService {
	void sendMail(String from, String recipient, String subject,
			String message);
	void sendHTMLMail(String from, String recipient, String subject,
			String message);
	void sendMail(String from, String recipient, String subject,
			String message, InputStream attachment, String attachmentName);
	void sendMail(String subject, String message);
}
