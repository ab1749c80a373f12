/*
 * Builds a flat list of SystemData from every row of the system summary table. retrieveSystemData
 * reads all entities through the repository, copies name, area and number across, and carries the
 * total length over only when it is positive, rounded to a whole number. Each call queries the
 * repository afresh and returns a new list, so callers may change it freely.
 */
package org.dorrodor.services.system;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorrodor.dao.SystemSummaryEntity;
import org.dorrodor.dao.SystemSummaryRepository;
import org.dorrodor.domain.SystemData;
import org.dorrodor.util.DateService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DorroDorSystemService implements SystemService {

    private static final Logger LOG = LoggerFactory.getLogger(DorroDorSystemService.class);
    
    @Autowired
    private SystemSummaryRepository repos;
    @Autowired
    private DateService dateService;
 
    public SystemSummaryRepository getRepos() {
        return repos;
    }

    public void setRepos(SystemSummaryRepository repos) {
        this.repos = repos;
    }

    public void setDateService(DateService dateService) {
        this.dateService = dateService;
    }
    
    
    @Override
    public List<SystemData> retrieveSystemData() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("retrieveSystemData starting");
        }

        List<SystemData> systemData = new ArrayList<SystemData>();

        // An empty table gives an empty list, never null.
        Iterable<SystemSummaryEntity> theSummaryData = this.repos.findAll();

        for (SystemSummaryEntity systemSummaryEntity : theSummaryData) {
            SystemData data = new SystemData();
            data.setAreaName(systemSummaryEntity.getName());
            data.setAreaCode(systemSummaryEntity.getArea());
            data.setNumber(systemSummaryEntity.getNumber());

            // A null, zero or negative length leaves totalLength unset; a positive value is
            // rounded half up, so 12.5 becomes 13 and 12.4 becomes 12.
            if ((null != systemSummaryEntity.getTotalLength()) && systemSummaryEntity.getTotalLength() > 0) {
                int length = (int) Math.round(systemSummaryEntity.getTotalLength());
                data.setTotalLength(length);
            }
            systemData.add(data);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("retrieveSystemData finished");
        }

        return systemData;
    }

}
