/*
 * Sends mail through the Mailgun API using the net.sargue mailgun client, as a Spring service
 * whose enable flag, API URL and default addresses come from properties. Each send method builds a
 * fresh Configuration from the shared domain, URL and key plus the caller's sender, then builds
 * and sends one message. The variants differ only in body: text, HTML, or text with one
 * attachment. When mailEnabled is false no send method contacts the service.
 */
package org.dorrodor.services.mail;

import java.io.InputStream;

import net.sargue.mailgun.Configuration;
import net.sargue.mailgun.Mail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DorroDorMailService implements MailService {

	private Logger log = LoggerFactory.getLogger(DorroDorMailService.class);

	/**
	 * When false, every send method returns without building a message; the setter lets code
	 * outside Spring injection switch it.
	 */
	@Value("${mail.enabled}")
	private boolean mailEnabled;
	public void setMailEnabled(boolean mailEnabled) {
		this.mailEnabled = mailEnabled;
	}

	private String apiKey = "YOUR_MAILGUN_API_KEY";

	private String mailDomain = "mg.mailhost.example";

	/**
	 * Mailgun API base URL; point mail.api.url at a stand-in to keep mail off the real service.
	 */
	@Value("${mail.api.url:https://api.mailgun.net/v3}")
	private String apiUrl = "https://api.mailgun.net/v3";

	// configured in the properties file
	@Value("${mail.admin.from:sender@mailhost.example}")
	private String defaultFrom;

	@Value("${mail.admin.to:admin@company.example}")
	private String defaultRecipient;

	public void setDefaultFrom(String defaultFrom) {
		this.defaultFrom = defaultFrom;
	}

	public void setDefaultRecipient(String defaultRecipient) {
		this.defaultRecipient = defaultRecipient;
	}

	/**
	 * Logs before the flag check, so the debug line appears even when mail is disabled; the sender
	 * is shown under the fixed display name DorroDor.
	 */
	@Override
	public void sendMail(final String from, final String recipient,
			final String subject, final String message) {
		log.debug("sendMail called");
		if (mailEnabled) {
			// A new configuration is built on every call, with the sender the caller gives.
			Configuration configuration = new Configuration().domain(mailDomain).apiUrl(apiUrl)
					.apiKey(apiKey).from("DorroDor", from);

			Mail.using(configuration).to(recipient).subject(subject).text(message)
					.build().send();
		}
	}

	/**
	 * Fills in the property-configured sender and recipient, so both must be injected or set
	 * through the setters before this is called.
	 */
	@Override
	public void sendMail(String subject, String message) {
		sendMail(defaultFrom, defaultRecipient, subject, message);
	}
	public static void main(String[] args) {
		MailService mailService = new DorroDorMailService();
		mailService.sendMail("sender@mailhost.example", "admin@company.example",
				"TestMsg", "Message Body");
	}

	/**
	 * Switches the message to multipart so the stream goes along under attachmentName; unlike the
	 * text variant, it logs only when mail is enabled.
	 */
	@Override
	public void sendMail(String from, String recipient, String subject,
			String message, InputStream attachment, String attachmentName) {
		if (mailEnabled) {
			log.debug("sendMail called");
			Configuration configuration = new Configuration().domain(mailDomain).apiUrl(apiUrl)
					.apiKey(apiKey).from("DorroDor", from);

			Mail.using(configuration).to(recipient).subject(subject)
					.text(message).multipart().attachment(attachment, attachmentName)
					.build().send();
		}
	}

	@Override
	public void sendHTMLMail(String from, String recipient, String subject,
			String message) {
		log.debug("sendHTMLMail called");
		if (mailEnabled) {
			Configuration configuration = new Configuration().domain(mailDomain).apiUrl(apiUrl)
					.apiKey(apiKey).from("DorroDor", from);

			Mail.using(configuration).to(recipient).subject(subject).html(message)
					.build().send();
		}
	}

}
