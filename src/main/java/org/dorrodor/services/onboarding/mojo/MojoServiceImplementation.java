/*
 * Fetches the membership list by running external commands and parsing the file they leave behind.
 * getMembers runs them in a fixed order: login stores a session cookie, the download uses that
 * cookie to write the CSV, importUsers reads the CSV into users, and cleanup deletes both files.
 * The command strings come from configuration under Spring and from the field initializers
 * otherwise. Any command or read failure reaches the caller of getMembers as an unchecked
 * exception.
 */
package org.dorrodor.services.onboarding.mojo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.services.onboarding.domain.User;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MojoServiceImplementation implements MojoService
{

	/**
	 * Domain
	 ********************************************************************************************************************/
	private Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * When Spring creates the bean, each command is replaced by its configured property. The
	 * initializer value is used only when the class is built directly, as main does.
	 */
	@Value("${mojo.cmd.login}")
	private String loginCmd = "curl -X POST -v --data email=member@mail.example&password=PASSWORD -c  /downloads/cookies.txt https://membermojo.co.uk/example-club/signin_password";

	@Value("${mojo.cmd.download}")
	private String downloadCmd = "curl -b /downloads/cookies.txt https://membermojo.co.uk/example-club/membership/download_members --output /downloads/mojo-members.csv";

	@Value("${mojo.cmd.cleanup}")
	private String cleanupCmd = "rm /downloads/cookies.txt /downloads/mojo-members.csv";

	/**
	 * Getters and Setters
	 ********************************************************************************************************************/
	public void setLoginCmd(String loginCmd)
	{
		this.loginCmd = loginCmd;
	}

	public void setDownloadCmd(String downloadCmd)
	{
		this.downloadCmd = downloadCmd;
	}

	public void setCleanupCmd(String cleanupCmd)
	{
		this.cleanupCmd = cleanupCmd;
	}

	@Override
	public List<User> getMembers()
	{
		log.debug("getMembers starting");

		login();
		downloadFile();
		List<User> userList = importUsers();
		// Cleanup runs only after the import succeeds. A failure in an earlier step throws past
		// it, so the cookie and CSV files stay on disk.
		runCommand(cleanupCmd);

		log.debug("getMembers finished, processed :{}", userList.size());
		return userList;
	}

	private void login()
	{
		runCommand(loginCmd);
	}

	private void downloadFile()
	{
		System.out.println("Starting membership load");
		runCommand(downloadCmd);
		System.out.println("Finished membership load");
	}

	private void runCommand(String command)
	{
		try
		{
			// The command is split on whitespace and runs with no shell, so quoting, redirects and
			// globs are not interpreted. The working directory is /usr/bin/, and error output is
			// read with the standard output.
			Process p = new ProcessBuilder(command.trim().split("\\s+")).directory(new File("/usr/bin/"))
					.redirectErrorStream(true).start();
			// All output is drained before waitFor, so a child that writes a lot does not stall on
			// a full pipe and hang the wait.
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = "";
			StringBuffer sb = new StringBuffer();
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			System.out.println(sb.toString());
			// A command that exits with an error aborts getMembers like any other failure.
			if (p.waitFor() != 0)
			{
				throw new IOException("Command failed: " + command);
			}
		}
		catch (Exception e)
		{
			// Start failures, a nonzero exit and interruption all reach the caller wrapped in one
			// unchecked exception.
			throw new RuntimeException(e);
		}
	}

	private List<User> importUsers()
	{
		List<User> userList = new ArrayList<User>();
		// This fixed path must match the file the download command writes. With the default
		// command, both name the same file.
		try (Reader in = new FileReader("/downloads/mojo-members.csv"))
		{
			// The first row is taken as the header and is not returned as a record, so each column
			// is read by its HeaderNames text.
			Iterable<CSVRecord> records = CSVFormat.EXCEL.withFirstRecordAsHeader().parse(in);
			for (CSVRecord record : records)
			{
				User user = new User();
				user.setFirstname(record.get(HeaderNames.FIRST_NAME));
				user.setMiddleName(record.get(HeaderNames.MIDDLE_NAME));
				user.setSurname(record.get(HeaderNames.SURNAME));
				user.setCounty(record.get(HeaderNames.COUNTY));
				user.setTown(record.get(HeaderNames.TOWN));
				user.setEmailAddress(record.get(HeaderNames.EMAIL_ADDRESS));
				String expiryDate = record.get(HeaderNames.EXPIRY_DATE);
				String memberSince = record.get(HeaderNames.MEMBER_SINCE);
				user.setMembershipNumber(record.get(HeaderNames.MEMBER_NUMBER));
				user.setMembershipRole(record.get(HeaderNames.SITE_ROLE));
				
				Date theExpiryDate = null;
				Date theMemberSinceDate = null;

				String format = null;
				// The pattern is picked from the expiry text's length alone. Eight characters
				// selects the two-digit-year day/month/year form; anything else, including an
				// empty value, selects the year-month-day form.
				if (expiryDate.length() == 8)
				{
					format = "dd/MM/yy";
				}
				else
				{
					format = "yyyy-MM-dd";
				}

				SimpleDateFormat sdf = new SimpleDateFormat(format);		
				try {
					// Any non-empty date is parsed with the format chosen above.
					if (null != expiryDate && !expiryDate.isEmpty())
					{
						theExpiryDate = sdf.parse(expiryDate);
					}
					if (null != memberSince && !memberSince.isEmpty())
					{
						theMemberSinceDate = sdf.parse(memberSince);
					}	
				} catch (ParseException e) {
					// A failed expiry parse skips the member-since parse and leaves both null. The
					// user is still added, and onboarding treats a null expiry as a current member
					// instead of deleting it.
					System.err.println("Warning unparserable date....");
				}		
				user.setExpiryDate(theExpiryDate);
				user.setDateJoined(theMemberSinceDate);
				userList.add(user);
			}
		}
		catch (FileNotFoundException e)
		{
			throw new RuntimeException(e);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		return userList;

	}

	/**
	 * Runs one full fetch outside Spring, so the initializer commands are used and the result is
	 * discarded.
	 */
	public static void main(String[] args)
	{
		MojoServiceImplementation service = new MojoServiceImplementation();
		service.getMembers();
	}

}
