package org.dorrodor.services.system;

import java.util.List;

import org.dorrodor.domain.SystemData;
import org.springframework.stereotype.Service;

@Service
public interface SystemService {
    /**
     * Retrieves a summary of all systems in the database based on a summary table
     */
    public List<SystemData> retrieveSystemData();
}
