package org.dorrodor.services.healthcheck;

import java.io.File;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.UserRepository;
import org.dorrodor.domain.ErrorStatus;
import org.dorrodor.services.mail.MailService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 
 * Implementation of the {@link HealthCheckService}
 *
 */
@Service
public class DorroDorHealthCheckService implements HealthCheckService {

	private Logger log = LoggerFactory.getLogger(DorroDorHealthCheckService.class);

	/**
	 * Time of the last alert sent. It is null until the first failed ping.
	 */
	private LocalDateTime lastMessageSendDateTime;
	
	/**
	 * The disk mount check is whether this directory exists.
	 */
	@Value("${onboarding.downloadDir}")
	private String downloadDir;
	
	@Value("${mail.admin.from}")
	private String mailAlertsFrom;
	
	@Value("${mail.admin.to}")
	private String mailAlertsTo;
	
	@Autowired
	private MailService mailService;
	
	@Autowired
	private UserRepository userRepository;
	
	public void setUserRepository(UserRepository userRepository) {
		this.userRepository = userRepository;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	
	public void setMailAlertsFrom(String mailAlertsFrom) {
		this.mailAlertsFrom = mailAlertsFrom;
	}

	public void setMailAlertsTo(String mailAlertsTo) {
		this.mailAlertsTo = mailAlertsTo;
	}


	/**
	 * Checks the database is alive
	 */
	private boolean isDatabaseAlive() {
		boolean databaseAlive = false;
		//count the users in the database, if nothing is found then we may have a problem
		// An unreachable database, or a reachable one with no users, reports false.
		try {
			long userCount = userRepository.count();
			if (userCount > 0) {
				databaseAlive = true;
			}
		} catch (RuntimeException e) {
			databaseAlive = false;
		}
		return databaseAlive;
	}
	
	
	/**
	 * Checks the file system is still mounted and available
	 */
	private boolean isDiskAvailable() {
		boolean diskMountAlive = false;
		//the download directory must exist on the mount
	    File downloadsDir = new File(downloadDir);
	    // Only existence is checked. The path need not be a directory or writable.
	    diskMountAlive = downloadsDir.exists();
	    return diskMountAlive;
	}

	@Override
	public ErrorStatus ping() {
		
		// Both checks run on every ping, before either result is looked at.
		ErrorStatus status = new ErrorStatus(isDatabaseAlive(),isDiskAvailable());
		
		// A failure of either check alone leads to the alert path.
		if ( (!status.isDatabaseCheck())  || (!status.isDiskMountCheck()) ){
			sendMail(status);
		}
		
		return status;
	}

	private void sendMail(ErrorStatus status) {
		
		SimpleMailMessage mail = new SimpleMailMessage();
		
		
		LocalDateTime now = LocalDateTime.now();
		boolean sendMail = false;
		//send when nothing has been sent yet or at least 15 minutes have passed since the last alert
		if (lastMessageSendDateTime == null) {
			sendMail = true;
		} else {
			// ChronoUnit.MINUTES.between truncates to whole minutes, so 15 minutes 59 seconds
			// counts as 15.
			long minutesSinceSend = ChronoUnit.MINUTES.between(lastMessageSendDateTime,now);
			if (minutesSinceSend >= 15){
				sendMail = true;
			}
		}
		
		String message = null;
		
		if (!status.isDatabaseCheck()) {
			message = String.format("DorroDor database unavailable at:%s", now);
		}
		
		// When both checks fail, the disk message follows the database one.
		if (!status.isDiskMountCheck()) {
			message = (null == message ? "" : message + "\n") + String.format("DorroDor disk mount unavailable at:%s", now);
		}
		
		mail.setFrom(mailAlertsFrom);
		mail.setTo(mailAlertsTo);
		mail.setSubject("DorroDor down");
		mail.setText(message);
		
		if (sendMail) {
			log.info("Sending...");
			mailService.sendMail(mailAlertsFrom, mailAlertsTo, mail.getSubject(), message);
			// The minute count restarts at each alert sent.
			lastMessageSendDateTime = now;
		}
		
		
	}
	/**
	 * Runs on the cron expression in healthcheck.job.cron and mails regardless of the ping
	 * throttling.
	 */
	@Scheduled(cron="${healthcheck.job.cron}")
	public void sendHealthCheckEmail() {
		boolean databaseAvailable = isDatabaseAlive();
		boolean diskAlive = isDiskAvailable();
		String msg = String.format("Daily healthcheck status for DorroDor: database available: %s, download folder available: %s", databaseAvailable,diskAlive);
		mailService.sendMail("Health Check Notification", msg);
	}


	
	
	
	
 

}
