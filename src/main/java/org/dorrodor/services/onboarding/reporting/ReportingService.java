/*
 * Contract for onboarding mail: one status report covering many members, plus per-user notices for
 * account creation and update.
 */
package org.dorrodor.services.onboarding.reporting;

import java.util.Map;

import org.dorrodor.services.onboarding.domain.OnboardingStatus;
import org.dorrodor.services.onboarding.domain.User;

public interface ReportingService {

	void sendReport(Map<String, OnboardingStatus> statusList);

	void sendAccountCreatedEmail(User user);

	void sendAccountUpdatedEmail(User user);

}
