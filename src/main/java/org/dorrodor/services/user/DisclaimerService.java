/*
 * Declares the operation that records a user's acceptance of the disclaimer.
 */
package org.dorrodor.services.user;

public interface DisclaimerService {
    public void acceptDisclaimer(String userId);
}
