/*
 * Contract for editing a stored right of way, recording which user made the change.
 */
package org.dorrodor.services.prow;

import org.dorrodor.domain.PRoW;

public interface PROWService {

	void updateTrack(PRoW prow, String userId);

}
