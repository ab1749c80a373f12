/*
 * Renders onboarding mail from Velocity templates and sends it as HTML through MailService. Each
 * method fills a fresh model map, merges it with a named template in UTF-8 through the injected
 * VelocityEngine, and sends the result from a fixed sender address. The status report goes to a
 * fixed admin address; account mails go to the user's own address.
 */
package org.dorrodor.services.onboarding.reporting;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.services.mail.MailService;
import org.dorrodor.services.onboarding.domain.OnboardingStatus;
import org.dorrodor.services.onboarding.domain.User;
import org.dorrodor.util.DateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Service
public class DorroDorOnboardingReportingService implements ReportingService {

	private Logger log = LoggerFactory
			.getLogger(DorroDorOnboardingReportingService.class);

	@Autowired
	private VelocityEngine velocityEngine;

	@Autowired
	private MailService mailService;

	@Autowired
	private DateService dateService;

	@Override
	public void sendReport(Map<String, OnboardingStatus> statsList) {
		Map<String, Object> model = new HashMap<String, Object>();
		// Only the map's values reach the template, as statusList; the keys are dropped, and rows
		// follow the map's own iteration order.
		model.put("statusList", statsList.values());
		String message = VelocityEngineUtils.mergeTemplateIntoString(
				velocityEngine, "onboarding-report.vm", "UTF-8", model);

		mailService.sendHTMLMail("dorrodor@company.example",
				"admin@company.example", "DorroDor Onboarding Status",
				message);

		log.debug("Onboarding report sent");
	}

	@Override
	public void sendAccountCreatedEmail(User user) {
		Map<String, Object> model = new HashMap<String, Object>();
		// The template sees two entries, the user's address as email and the member name as
		// passwd.
		model.put("email", user.getEmailAddress());
		model.put("passwd", user.getMemberName());
		String message = VelocityEngineUtils.mergeTemplateIntoString(
				velocityEngine, "onboarding-notify-create-user.vm", "UTF-8",
				model);

		mailService.sendHTMLMail("dorrodor@company.example",
				user.getEmailAddress(), "DorroDor Account", message);

		log.debug("Account creation mail sent");
	}

	@Override
	public void sendAccountUpdatedEmail(User user) {
		Map<String, Object> model = new HashMap<String, Object>();
		// DateService formats the latest expiry date before merging, so the template receives
		// ready-made text under the key user rather than a Date.
		String expiryDate = dateService.formatDate(user.getLatestExpiryDate());
		model.put("user", expiryDate);
		String message = VelocityEngineUtils.mergeTemplateIntoString(
				velocityEngine, "onboarding-notify-update-user.vm", "UTF-8",
				model);

		mailService.sendHTMLMail("dorrodor@company.example",
				user.getEmailAddress(), "DorroDor Account", message);

		log.debug("Account update mail sent");
	}

}
